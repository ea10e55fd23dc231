/*
 * Turns an ArrayList, or a subclass of it, into an Object[] holding the same elements in order;
 * the requested type is ignored.
 */
package it.ps.data.converters;

import java.util.ArrayList;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;

public class ArrayList2ObjectArrayConverter extends AbstractArrayConverter  implements PSConverterInterface
{
    public ArrayList2ObjectArrayConverter()
    {
        this.defaultValue = null;
        this.useDefault = false;
    }

    public ArrayList2ObjectArrayConverter(Object defaultValue)
    {
        this.defaultValue = defaultValue;
        this.useDefault = true;
    }
    
	/**
	 * A null value returns the default given to the one-argument constructor, or throws
	 * ConversionException with the no-argument one; a value that is not an ArrayList, such as a
	 * LinkedList, also throws.
	 */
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
		
		if (!(value instanceof ArrayList))
        {
            throw new ConversionException("Individuato " +
                    value.getClass().getName() + ", atteso ArrayList");
        }
        
        ArrayList lista = (ArrayList) value;
        return lista.toArray();
	}
}
