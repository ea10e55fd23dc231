/*
 * Changes the case of the first character only; null and empty strings are returned unchanged.
 */
package it.ps.utils;

 public final class StringUtil
{
	public static String decapitalize(String s)
	{
		if (s != null && s.length() > 0)
			return Character.toLowerCase(s.charAt(0)) + s.substring(1);
		else
			return s;
	}
	
	public static String capitalize(String s)
	{
		if (s != null && s.length() > 0)
			return Character.toUpperCase(s.charAt(0)) + s.substring(1);
		else
			return s;
	}
	
	public static void main(String[] args)
	{
		// Sample calls; the empty case prints a blank line and the null case prints "null".
		System.out.println(capitalize("c"));
		System.out.println(capitalize("ca"));
		System.out.println(capitalize("ca dere"));
		System.out.println(capitalize(""));
		System.out.println(capitalize(null));
	}


}
