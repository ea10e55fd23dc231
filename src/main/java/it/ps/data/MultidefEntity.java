package it.ps.data;

import it.ps.utils.PSUtil;

import org.apache.commons.beanutils.Converter;

/**
 * Gestisce gli elementi contenuti nel file di configurazione DynamicElementMapping
 */
public class MultidefEntity
{
	String propertyName;
	String typeName;
	String converterName;
	String alias;
	Converter converter;
	/**
	 * Marks the property as part of an occursed group; defaults to false when not given.
	 */
	boolean occursed = false;  // indica se la proprietà fa parte di un occursed
	public MultidefEntity()
	{
	}
    
	public MultidefEntity(String propertyName, String typeName, String converterName, String alias, boolean occursed)
	{
		this.propertyName = propertyName;
		this.typeName = typeName;
		this.converterName = converterName;
		this.alias = alias;
        this.occursed = occursed;
	}

	public MultidefEntity(String propertyName, String typeName, String converterName, String alias, String occursed)
	{
        // Boolean.valueOf is true only for "true" ignoring case; null or any other text gives
        // false.
        this(propertyName,typeName,converterName,alias,Boolean.valueOf(occursed).booleanValue());
	}

    public MultidefEntity(String propertyName, String typeName, String converterName, String alias)
    {
        this(propertyName,typeName,converterName, alias, false );
    }

    /**
     * Requires at least five entries in the order property, type, converter, alias, occursed; a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    public MultidefEntity(String[] def)
    {
        this(def[0],def[1],def[2], def[3], def[4]);
    }

	public String getAlias()
	{
		return alias;
	}

	public String getConverterName()
	{
		return converterName;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}

	/**
	 * Imposta il nome del converter associato a questa proprietà
	 */
	public void setConverterName(String converterName)
	{
		this.converterName = converterName;
	}


	public void setPropertyName(String propertyName)
	{
		this.propertyName = propertyName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}


    public String getKey()
    {
        // Key format is "type.property", e.g. type "T" and property "p" give "T.p"; a null type
        // gives "null.p".
        return makeKey(propertyName, typeName);    
    }
    
    public static String makeKey(String propertyName, Object type)
    {
        // The type object is reduced to a name first, so keys built from an object and from its
        // name can match.
        return makeKey(propertyName, PSUtil.findName(type));
    }
    
    public static String makeKey(String propertyName, String typeName)
    {
        return typeName + "." + propertyName;
    }

    /**
     * Confronta l'alias passato come parametro con l'alias interno
     * @param alias alias da confrontare con quello interno
     * @return true se i 2 alias coincidono, false negli altri casi
     */
    public boolean matchAlias(String alias)
    {
        // A null internal alias never matches, even when the argument is also null.
        return this.alias != null ? this.alias.equals(alias) : false;                                                              
    }

    /**
     * Confronta la chiave passata come parametro con la chiave interna
     * @param key chiave da confrontare con quella interna
     * @return true se le 2 chiavi coincidono, false negli altri casi
     */
    public boolean matchKey(String key)
    {
    	String thekey = getKey();
        // getKey never returns null, so a match needs an equal non-null key.
        return thekey != null ? thekey.equals(key) : false;                                                              
    }

    public Converter getConverter()
    {
        return converter;
    }

    public void setConverter(Converter converter)
    {
        this.converter = converter;
    }
    
    /**
     * Restituisce la rappresentazione in stringa dell'oggetto interno
     */
    public String toString()
    {
        return "MultidefEntity: key=[" + getKey() + "] " + 
        	   "converter=[" + converterName + "] " + 
               "alias=[" + alias + "] " +
               "occursed=[" + occursed + "]";
    }

    public boolean isOccursed()
    {
        return occursed;
    }

    public void setOccursed(boolean occursed)
    {
        this.occursed = occursed;
    }
}
