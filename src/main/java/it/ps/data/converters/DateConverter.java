package it.ps.data.converters;

import java.text.SimpleDateFormat;

import org.exolab.castor.types.Date;

public class DateConverter implements PSConverterInterface
{
    String pattern = "yyyy-MM-dd";
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    
    public Object convert(Class type, Object value)
    {
        try
        {
            // Null or empty text gives null; a value that is not a String fails the cast and ends
            // in IllegalArgumentException.
            if (value == null || ((String)value).length() == 0)
            {
                return null;
            }
            // SimpleDateFormat is lenient by default and keeps state, so shared instances are not
            // thread-safe.
            Date d = new Date(df.parse((String)value));
            if (d == null)
            {
                throw new Exception();
            }
            return d;
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException("Impossibile convertire in un data valida il valore " + value + " (formato utilizzato: " + pattern + ")");    
        }
    }
}
