/*
 * Reuses DateConverter's strict parsing with pattern yyyyMMdd; applyPattern updates the
 * already-built formatter.
 */
package it.ps.data.converters;

public class DateCompactConverter extends DateConverter
    implements PSConverterInterface
{
    public DateCompactConverter()
    {
        super();
        super.pattern = "yyyyMMdd";
        df.applyPattern(super.pattern);
    }
}
