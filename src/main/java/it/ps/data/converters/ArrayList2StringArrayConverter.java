/*
 * Null handling depends on the constructor: the one-argument form returns its default for null,
 * the no-argument form throws ConversionException.
 */
package it.ps.data.converters;

import java.util.ArrayList;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;

/**
 * Converte un ArrayList in un array di stringhe, una per ogni elemento.
 * Un valore che è già un array di stringhe viene restituito così com'è.
 */
public class ArrayList2StringArrayConverter extends AbstractArrayConverter implements PSConverterInterface
{
    public ArrayList2StringArrayConverter()
    {
        this.defaultValue = null;
        this.useDefault = false;
    }

    public ArrayList2StringArrayConverter(Object defaultValue)
    {
        this.defaultValue = defaultValue;
        this.useDefault = true;
    }
    
    /**
     * Only its class is used, to recognise a String[] input in convert.
     */
    private static String[] model = new String[0];

	public Object convert(Class type, Object value)
	{
		if (value == null)
		{
			if (useDefault)
			{
				return (defaultValue);
			}
			else
			{
				throw new ConversionException("Nessun valore specificato");
			}
		}
		
		// A String[] is returned as the same instance, not copied.
		if (model.getClass() == value.getClass())
		{
			return value;
		}
						
		// Any other value that is not an ArrayList throws ConversionException naming its class.
		if (!(value instanceof ArrayList))
        {
            throw new ConversionException("Individuato " +
                    value.getClass().getName() + ", atteso ArrayList");
        }
        
        ArrayList lista = (ArrayList) value;
		int len = lista.size();
        String[]results = new String[len];
        // Order is preserved: a list of Integer 1 and 2 gives {"1","2"}; a null element makes
        // toString throw NullPointerException.
        for (int i=0;i<len;i++)
        {
            results[i]=lista.get(i).toString(); 
        }
        return results;
	}
}
