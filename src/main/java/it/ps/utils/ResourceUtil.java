/*
 * Finds a classpath resource with the current thread's context class loader and returns its URL
 * path, percent-decoded with the given encoding.
 */
package it.ps.utils;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;

public class ResourceUtil
{
	private ResourceUtil()
	{
	}

	public static String getAbsoluteContextPath(String risorsa, String encoding) throws IOException
	{
		ClassLoader ctxClassLoader = Thread.currentThread().getContextClassLoader();
		URL url = ctxClassLoader.getResource(risorsa);
		
		// A missing resource becomes an IOException, never a null path.
		if (url == null)
			throw new IOException("La risorsa " + risorsa + " non \u00e8 stata trovata nel classpath");
		return  URLDecoder.decode(url.getPath(), encoding);
	}

}
