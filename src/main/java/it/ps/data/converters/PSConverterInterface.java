/*
 * Makes this package's converters commons-beanutils Converters and exposes instances created once
 * when the interface is initialised, which callers can share.
 */
package it.ps.data.converters;

import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.StringConverter;

public interface PSConverterInterface extends Converter
{
	/**
	 * Shared singletons; DateConverter holds a SimpleDateFormat, so its convert is synchronized for
	 * CONV_DATE and CONV_COMPDATE.
	 */
	public static final StringConverter CONV_STRING = new StringConverter();
	public static final IntegerConverter CONV_INTEGER= new IntegerConverter();
	public static final DateConverter CONV_DATE = new DateConverter();
	public static final DateCompactConverter CONV_COMPDATE = new DateCompactConverter();
	/**
	 * Both are built with their no-argument constructors, so a null value throws
	 * ConversionException instead of returning a default.
	 */
	public static final ArrayList2StringArrayConverter CONV_ARRAYLIST = new ArrayList2StringArrayConverter();
	public static final StringBaseArrayList2StringConverter CONV_SBAL = new StringBaseArrayList2StringConverter();
}
