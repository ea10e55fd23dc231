package it.ps.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.PropertyUtils;

public class PSUtil
{
	/**
	 * The formatters are shared static SimpleDateFormat instances, which keep mutable state, so
	 * the getNow methods that use them are synchronized.
	 */
	public static SimpleDateFormat maskDate_ISO2014 = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
	public static SimpleDateFormat maskDate_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat maskDate_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
	public static final String LF = System.getProperty("line.separator");

	public static final String findName(Class obj)
	{
		if (obj == null)
			return null;
		return findName(obj.getName());
	}

	public static final String findName(String objName)
	{
		if (objName == null)
			return null;
		// With no dot, lastIndexOf gives -1, so lastDot is 0 and the whole name is returned;
		// "a.b.C" gives "C", and a nested class keeps its "Outer$Inner" form.
		int lastDot = objName.lastIndexOf('.') + 1;
		return objName.substring(lastDot, objName.length());
	}

	public static final String findName(Object obj)
	{
		if (obj == null)
			return null;
		return findName(obj.getClass().getName());
	}

	/**
	 * the method retrieves the value of a property of the source object
	 * like it could be done with the ${} operator.
	 * i.e.
	 * src.immobili.titolare.ragionesociale
	 * @param src source object (the value source of the path)
	 * @param propertyPath path
	 * @return value found at the end of the path
	 */
	public static Object getChildFromPath(Object src, String propertyPath) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		// An empty path yields no tokens and returns src itself; a null intermediate value makes
		// PropertyUtils throw rather than return null.
		StringTokenizer st = new StringTokenizer(propertyPath, ".");
		Object temp = src;
		while (st.hasMoreTokens())
		{
			String property = st.nextToken();
			temp = PropertyUtils.getProperty(temp, property);
		}
		return temp;
	}

	/**
	 * torna una stringa composta da th.getMessage() + " (" + findName(th) + ")"
	 * @param th throwable da elaborare
	 * @return stringa di identificazione dell'errore.
	 */
	public static String getErrorMessage(Throwable th)
	{
		// A throwable with no message yields "null (ClassName)"; a null th throws
		// NullPointerException.
		return th.getMessage() + " (" + findName(th) + ")";
	}

	public static boolean isNullOrBlank(String value)
	{
		return (value == null || value.trim().length() == 0);
	}

	public static boolean isNullOrBlank(Object valueString)
	{
		// The cast throws ClassCastException for any non-String argument.
		String value = (String)valueString;
		return (value == null || value.trim().length() == 0);
	}

	public static boolean isNullOrEmpty(String value)
	{
		return (value == null || value.length() == 0);
	}

	public static synchronized String getNowISO2014()
	{
		Date now = GregorianCalendar.getInstance().getTime();
		String time = maskDate_ISO2014.format(now);
		// tengo solo la prima cifra dopo il punto
		return time.substring(0, 16);
	}

	public static synchronized String getNow_YYYYMMDD()
	{
		Date now = GregorianCalendar.getInstance().getTime();
		String time = maskDate_YYYYMMDD.format(now);
		return time;
	}

	public static String stringOf(Enumeration e)
	{
		String s = "";
		while (e.hasMoreElements())
			s = s + e.nextElement().toString() + ", ";
		return s;
	}

	public static String decodeNull(Object obj)
	{
		return (obj == null) ? "assente" : obj.toString();
	}

	// per le collection
	public static String decodeNull(Collection obj)
	{
		if (obj == null)
			return "assente";
		else if (obj.size() == 0)
			return "nessun elemento presente";
		else
		{
			String s = LF;
			Iterator it = obj.iterator();
			int k = 0;
			while (it.hasNext())
			{
				Object element = it.next();
				// Each element gets its own line, indented by two tabs and numbered from 0 in
				// iteration order.
				s = s + "\t\t" + (k++) + " - " + decodeNull(element) + LF;
			}
			return s;
		}
	}

	// per le map
	public static String decodeNull(Map obj)
	{
		if (obj == null)
			return "assente";
		else if (obj.size() == 0)
			return "nessun elemento presente";
		else
		{
			String s = LF;
			Iterator it = obj.keySet().iterator();
			int k = 0;
			while (it.hasNext())
			{
				Object element = it.next();
				// A null value is written as "assente", like decodeNull(Object).
				s = s + "\t\t" + (k++) + " " + element.toString() + "=" + decodeNull(obj.get(element)) + LF;
			}
			return s;
		}
	} // decodeNull(Map)


	public static synchronized String getNow_YYYY_MM_DD()
	{
		Date now = GregorianCalendar.getInstance().getTime();
		String time = maskDate_YYYY_MM_DD.format(now);
		return time;
	}

	// STATICI DI SUPPORTO
	public static String toStringObject(Object obj)
	{
		if (obj == null)
			return "NULL";
		String s = "";
		// Fields come from the class and every superclass below Object, and static and transient
		// ones are skipped; null values are left out of the output.
		Field fields[] = ReflectionUtil.getAllFields(obj.getClass());
		for (int i = 0; i < fields.length; i++)
		{
			Field f = fields[i];

			if (ReflectionUtil.isUsable(f))
			{
				try
				{
					Object value = ReflectionUtil.getPropertyValue(obj, f.getName());
					if (value != null)
						s += "\t" + f.getName() + " = " + value + "\r\n";
				}
				catch (Exception e)
				{
					// A field whose getter fails still appears, with the error text, so one bad
					// property does not abort the dump.
					s += "\t" + f.getName() + "\t\t## error getting value: " + PSUtil.getErrorMessage(e) + "\r\n";
				}
			}
		}
		return s;
	}
}
