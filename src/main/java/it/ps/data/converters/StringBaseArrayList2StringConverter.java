/*
 * Reduces a list of at most one element to a single string: an empty list or a null sole element
 * gives null, one element gives its toString, and more than one is refused.
 */
package it.ps.data.converters;

import java.util.ArrayList;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;

public class StringBaseArrayList2StringConverter extends AbstractArrayConverter implements PSConverterInterface
{
    public StringBaseArrayList2StringConverter()
    {
        this.defaultValue = null;
        this.useDefault = false;
    }

    public StringBaseArrayList2StringConverter(Object defaultValue)
    {
        this.defaultValue = defaultValue;
        this.useDefault = true;
    }
    
    /**
     * Empty String used only for its class in the pass-through check.
     */
    private static String model = "";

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
		
		// A String input is already of the target type and is returned as is.
		if (model.getClass() == value.getClass())
		{
			return value;
		}
						
		// Only ArrayList and its subclasses reach the size checks below.
		if (!(value instanceof ArrayList))
        {
            throw new ConversionException("Individuato " +
                    value.getClass().getName() + ", atteso ArrayList");
        }
        
        ArrayList lista = (ArrayList) value;
		int len = lista.size();
        if (len == 0)
        {
            return null;
        }
        if (len == 1)
        {
            Object item = lista.get(0);
            if (item == null)
            {
                return null;
            }
            return item.toString();
        }
        // For example, a list of two StringBase throws ConversionException ending in 2, since
        // there is no single value to return.
        throw new ConversionException("La lista contiene pi\u00f9 di un valore: " + lista.size());
	}
}
