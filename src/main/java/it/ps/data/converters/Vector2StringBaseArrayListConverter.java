/*
 * Converts any reference-type array into an ArrayList of StringBase, one per element in the same
 * order; the requested type is ignored.
 */
package it.ps.data.converters;

import it.ps.data.StringBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;

public class Vector2StringBaseArrayListConverter extends AbstractArrayConverter  implements PSConverterInterface
{
    public Vector2StringBaseArrayListConverter()
    {
        this.defaultValue = null;
        this.useDefault = false;
    }
    
    public Vector2StringBaseArrayListConverter(Object defaultValue)
    {
        this.defaultValue = defaultValue;
        this.useDefault = true;
    }
    
	public Object convert(Class type, Object value)
	{
		// Null input returns the constructor's default or throws ConversionException.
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
		
		// Arrays are covariant, so String[] or Integer[] pass this check while int[] or a
		// java.util.Vector are rejected with ConversionException.
		if (!(value instanceof Object[]))
        {
            throw new ConversionException("Individuato " +
                    value.getClass().getName() + ", atteso Object[]");
        }
        
		Collection lista = Arrays.asList((Object [])value);
		int len = lista.size();
        ArrayList results = new ArrayList(len);
        for (Iterator it = lista.iterator(); it.hasNext(); )
        { 
            Object obj = it.next();
            // For example, Integer[]{1,2} yields StringBase built from "1" and "2"; a null element
            // throws NullPointerException.
            results.add(new StringBase(obj.toString())); 
        }
        return results;
	}
}
