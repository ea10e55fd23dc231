package it.ps.data.converters;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import org.exolab.castor.types.Date;

public class DateConverter implements PSConverterInterface
{
    String pattern = "yyyy-MM-dd";
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    {
        // mese e giorno fuori dai limiti sono rifiutati, non riportati su un'altra data
        df.setLenient(false);
    }
    
    /**
     * Synchronized because df keeps state and CONV_DATE and CONV_COMPDATE are shared instances.
     */
    public synchronized Object convert(Class type, Object value)
    {
        try
        {
            // Null or empty text gives null; a value that is not a String fails the cast and ends
            // in IllegalArgumentException.
            if (value == null || ((String)value).length() == 0)
            {
                return null;
            }
            // The whole text must be the date: anything left after it is rejected.
            ParsePosition pos = new ParsePosition(0);
            java.util.Date letta = df.parse((String)value, pos);
            if (letta == null || pos.getIndex() < ((String)value).length())
            {
                throw new Exception();
            }
            return new Date(letta);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException("Impossibile convertire in un data valida il valore " + value + " (formato utilizzato: " + pattern + ")");    
        }
    }
}
