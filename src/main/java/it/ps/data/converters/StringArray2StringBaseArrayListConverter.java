/*
 * Turns a String[] into an ArrayList of StringBase objects, one per element and in the same order;
 * the requested type is ignored.
 */
package it.ps.data.converters;

import it.ps.data.StringBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;

public class StringArray2StringBaseArrayListConverter extends AbstractArrayConverter  implements PSConverterInterface
{
    public StringArray2StringBaseArrayListConverter()
    {
        this.defaultValue = null;
        this.useDefault = false;
    }
    
    public StringArray2StringBaseArrayListConverter(Object defaultValue)
    {
        this.defaultValue = defaultValue;
        this.useDefault = true;
    }
    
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
		
		// Null input was handled above by default or ConversionException; here only String[]
		// passes, so an Object[] holding strings is rejected.
		if (!(value instanceof String[]))
        {
            throw new ConversionException("Individuato " +
                    value.getClass().getName() + ", atteso String[]");
        }
        
		Collection lista = Arrays.asList((Object [])value);
		int len = lista.size();
        ArrayList results = new ArrayList(len);
        for (Iterator it = lista.iterator(); it.hasNext(); )
        { 
            Object obj = it.next();
            // Each element's toString feeds the StringBase constructor, e.g. {"a","b"} gives two
            // StringBase built from "a" and "b"; a null element throws NullPointerException.
            results.add(new StringBase(obj.toString())); 
        }
        return results;
	}
}
