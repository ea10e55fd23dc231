/*
 * Escapes % as %25 first, so the %26 escapes added later are not re-encoded.
 */
package it.ps.utils;

import ViolinStrings.Strings;

public final class URLUtil
{
	private URLUtil()
	{
	}

	public static String replaceInvalidChars(String xml)
	{
		xml = Strings.change(xml, "%", "%25");
		xml = Strings.change(xml, "&", "%26");
		return xml;
	}

}
