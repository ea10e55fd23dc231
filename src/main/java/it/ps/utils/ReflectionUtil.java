package it.ps.utils;

import it.ps.Filter;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.exolab.castor.xml.JavaNaming;

/**
 * helper methods per la gestione dell'introspection e della reflection
 * 
 */
public class ReflectionUtil
{

	////////////////////////// ISTANZIAZIONE OGGETTI ////////////

	/**
	 * torna un oggetto della classe nobj passato il valore di inizializzazione<br>
	 * (se la classe non dispone di un costruttore con questi argomenti viene istanziato con il costruttore 
	 * standard che poi andrà inizializzato con le primitive di settaggio delle proprieta'
	 */
	public static Object instanceObject(Class nobj, Object value) throws Throwable
	{
		// The constructor is looked up by the exact runtime class of value, so a constructor
		// declared with a supertype or primitive parameter is not found and the no-arg constructor
		// is used instead, as it is for a null value.
		Class arg = (value == null) ? null : value.getClass();
		Constructor constr = null;
		try
		{
			constr = nobj.getDeclaredConstructor(new Class[]
			{ arg });
		}
		catch (NoSuchMethodException e)
		{
		}
		Object inst = null;
		try
		{
			if (constr == null)
				inst = nobj.newInstance();
			else
				inst = constr.newInstance(new Object[]
				{ value });
			return inst;
		}
		catch (InvocationTargetException e)
		{
			// The exception thrown inside the constructor is rethrown unwrapped, so callers see
			// the real cause.
			throw e.getTargetException();
		}
	}

	public static Object instanceObject(Class nobj, Object value1, Object value2) throws Throwable
	{
		// A null argument leaves a null entry in the parameter types, which is passed to the
		// constructor lookup as it stands.
		Class arg1 = (value1 == null) ? null : value1.getClass();
		Class arg2 = (value2 == null) ? null : value2.getClass();
		Constructor constr = null;
		try
		{
			constr = nobj.getDeclaredConstructor(new Class[]
			{ arg1, arg2 });
		}
		catch (NoSuchMethodException e)
		{
		}
		Object inst = null;
		try
		{
			if (constr == null)
				inst = nobj.newInstance();
			else
				inst = constr.newInstance(new Object[]
				{ value1, value2 });
			return inst;
		}
		catch (InvocationTargetException e)
		{
			throw e.getTargetException();
		}
	}

	public static Object instanceObject(Class nobj, Class[] tipi, Object[] valori) throws Throwable
	{
		Constructor constr = null;
		try
		{
			// On failure the stack trace is printed and the no-arg constructor is used, so a wrong
			// signature does not stop instantiation.
			constr = nobj.getDeclaredConstructor(tipi);
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		Object inst = null;
		try
		{
			if (constr == null)
				inst = nobj.newInstance();
			else
				inst = constr.newInstance(valori);
			return inst;
		}
		catch (InvocationTargetException e)
		{
			throw e.getTargetException();
		}
	}

	/**
	 * istanzia una classe con il costruttore standard passata
	 * 
	 * @param className nome completo della classe da instanziare
	 * @return oggetto della classe specificata
	 */
	public static Object instanceObject(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		// carico la classe
		Class clz = Class.forName(className);

		return clz.newInstance();
	}

	/**
	 * istanzia una classe con il costruttore standard passata
	 * 
	 * @param clz classe da instanziare
	 * @return oggetto della classe specificata
	 */
	public static Object instanceObject(Class clz) throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		return clz.newInstance();
	}

	/**
	 * torna un oggetto della classe nobj con proprieta' property settata con il valore value
	 */
	public static Object instanceObject(Class nobj, String property, Object value) throws Throwable
	{
		// The object is first built through a constructor taking value if one exists, and then the
		// property is also set, so both may receive value.
		Object obj = instanceObject(nobj, value);
		BeanUtils.setProperty(obj, property, value);
		return obj;
	}

	///////////////////// ATTRIBUTI ////

	/**
	 * torna tutti i field dell'oggetto passati
	 */
	static public Field[] getAllFields(Class parent) throws SecurityException
	{
		// Fields of the subclass come first, then those of each superclass in upward order; Object
		// itself or an interface has no superclass, so the climb stops there.
		Field[] attributi = parent.getDeclaredFields();

		// cerco se ho superclassi
		Class superclass = parent.getSuperclass();

		if (superclass != null && superclass != Object.class)
		{
			Field[] supAttributi = getAllFields(superclass);
			if (supAttributi != null && supAttributi.length > 0)
			{
				Field[] all = new Field[attributi.length + supAttributi.length];
				System.arraycopy(attributi, 0, all, 0, attributi.length);
				System.arraycopy(supAttributi, 0, all, attributi.length, supAttributi.length);
				attributi = all;
			}
		}
		return attributi;
	}

	static public Class getPropertyType(Class clz, String propertyName)
	{
		Field[] allFields = getAllFields(clz);
		for (int i = 0; i < allFields.length; i++)
		{
			// Lookup is by exact field name and the first match wins, so a subclass field hides a
			// superclass field of the same name.
			if (propertyName.equals(allFields[i].getName()))
				return allFields[i].getType();
		}
		return null;
	}

	static public Class getPropertyType(Object obj, String propertyName)
	{
		return getPropertyType(obj.getClass(), propertyName);
	}

	/**
	 * torna tutti i metodi dell'oggetto passato
	 */
	static public Method[] getAllMethods(Class parent, Filter filtro) throws SecurityException, Throwable
	{
		Method[] attributi = parent.getDeclaredMethods();

		// The filter is applied at every level of the hierarchy, and methods of Object are included
		// only when Object itself is the class given.
		attributi = filtraMetodi(attributi, filtro);

		// cerco se ho superclassi
		Class superclass = parent.getSuperclass();

		if (superclass != null && superclass != Object.class)
		{
			Method[] supAttributi = getAllMethods(superclass, filtro);
			if (supAttributi != null && supAttributi.length > 0)
			{
				Method[] all = new Method[attributi.length + supAttributi.length];
				System.arraycopy(attributi, 0, all, 0, attributi.length);
				System.arraycopy(supAttributi, 0, all, attributi.length, supAttributi.length);
				attributi = all;
			}
		}
		return attributi;
	}

	/**
	 * torna tutti i metodi della classe passata e delle sue superclassi (Object escluso)
	 */
	static public Method[] getAllMethods(Class parent) throws SecurityException
	{
		// Come getAllFields: prima i metodi della sottoclasse, poi quelli di ogni superclasse.
		Method[] metodi = parent.getDeclaredMethods();
		Class superclass = parent.getSuperclass();
		if (superclass != null && superclass != Object.class)
		{
			Method[] supMetodi = getAllMethods(superclass);
			Method[] all = new Method[metodi.length + supMetodi.length];
			System.arraycopy(metodi, 0, all, 0, metodi.length);
			System.arraycopy(supMetodi, 0, all, metodi.length, supMetodi.length);
			metodi = all;
		}
		return metodi;
	}

	static public Field[] getAllFields(Object parent) throws SecurityException
	{
		if (parent == null)
			throw new IllegalArgumentException("oggetto da esaminare inesistente");
		return getAllFields(parent.getClass());
	}

	static public Method[] getAllMethods(Object parent) throws SecurityException
	{
		if (parent == null)
			throw new IllegalArgumentException("oggetto da esaminare inesistente");
		// This calls a getAllMethods(Class) overload with no filter argument.
		return getAllMethods(parent.getClass());
	}

	static public boolean isUsable(Field f)
	{
		return (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()));
	}

	private static Method[] filtraMetodi(Method[] metodi, Filter filtro) throws Throwable
	{
		Vector mets = new Vector();

		for (int i = 0; i < metodi.length; i++)
		{
			Method method = metodi[i];
			// The second argument to accept is always null here.
			if (filtro.accept(method, null))
				mets.addElement(method);
		}
		Method[] result = new Method[mets.size()];
		for (int i = 0; i < mets.size(); i++)
			result[i] = (Method)mets.elementAt(i);
		return result;
	}

	
	public static Object[] makeArray(Class type, int len)
	{
		return (Object[])Array.newInstance(type, len);
	}

	/**
	 * torna l'elenco di tutti i get di proprieta' dell'oggetto, cioè che riguardano
	 * i metodi senza parametri.
	 */
	public static Method[] getReadMethods(Object obj) throws Throwable
	{
		if (obj == null)
			throw new IllegalArgumentException("Oggetto null");
		Filter filtroGet = new Filter()
		{
			public boolean accept(Object metodo, Object unused)
			{
				Method met = (Method)metodo;
				if (met.getParameterTypes().length > 0)
					return false; // non interessa perche' non e' una proprietà
				String name = met.getName();
				// Only names starting with "get" are accepted, so boolean "is" getters are left
				// out, while a plain "get()" method is kept.
				return name.startsWith("get");
			}
		};

		Method[] metodi = getAllMethods(obj.getClass(), filtroGet);
		return metodi;
	}

	public static Method findMethod(Class clz, String methodName)
	{
		if (clz == null)
			return null;

		Method metodo = null;
		
		try
		{
			// Only no-argument methods are found; overloads with parameters are ignored. If the
			// method is absent all the way up, null is returned.
			metodo = clz.getDeclaredMethod(methodName, null);
		}
		catch (NoSuchMethodException e)
		{
			// classi padri
			Class parent = clz.getSuperclass();

			metodo = findMethod(parent, methodName);
		}
		
		return metodo;
	}

	// ************************** PROPRIETA' **********************************

	public static String getPropertyName(Method metodo)
	{
		String name = metodo.getName();
		if (name != null)
		{
			if (name.startsWith("get") || name.startsWith("set"))
			{
				// "getName" becomes "Name" before JavaNaming converts it to a member name; any
				// other method name returns null.
				String nome = name.substring(3);
				return JavaNaming.toJavaMemberName(nome);
			}
			else if (name.startsWith("is"))
			{
				String nome = name.substring(2);
				return JavaNaming.toJavaMemberName(nome);
			}
		}
		return null;
	}

	public static Class getPropertyType(Method metodo)
	{
		return metodo.getReturnType();
	}

	public static Object getPropertyValue(Object src, String propertyName)
			throws InvocationTargetException, IllegalAccessException, NoSuchMethodException
	{
		Object result = null;
		try
		{
			result = PropertyUtils.getProperty(src, propertyName);
			return result;
		}
		catch (NoSuchMethodException e)
		{
			// tento la capitalizzazione
			String newProperty = StringUtil.capitalize(propertyName);
			return PropertyUtils.getProperty(src, newProperty);
		}
	}


	public static Object getPropertyValue(Object src, Field f)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		return getPropertyValue(src, f.getName());
	}

	public static void setPropertyValue(Object src, String propertyName, Object value)
			throws InvocationTargetException, IllegalAccessException, NoSuchMethodException
	{
		try
		{
			PropertyUtils.setProperty(src, propertyName, value);
		}
		catch (NoSuchMethodException e)
		{
			// tento la capitalizzazione
			String newProperty = StringUtil.capitalize(propertyName);
			PropertyUtils.setProperty(src, newProperty, value);
		}
	}


	public static void setPropertyValue(Object src, Field f, Object value)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		setPropertyValue(src, f.getName(), value);
	}
}
