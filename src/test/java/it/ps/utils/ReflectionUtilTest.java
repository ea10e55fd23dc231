/*
 * Tests ReflectionUtil on the Padre/Figlio pair: collecting methods and fields up the class chain,
 * building instances by constructor or property, reading and writing properties, deriving property
 * names from getters, and deciding whether a field is usable. The last test shows that a
 * constructor's own exception reaches the caller unwrapped and that a null object is rejected.
 */
package it.ps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReflectionUtilTest {

	/**
	 * CONTATORE is a public static field that isUsable must reject; nome is a private field with
	 * getter and setter.
	 */
	public static class Padre {
		public static int CONTATORE;
		private String nome = "padre";
		public String getNome() { return nome; }
		public void setNome(String nome) { this.nome = nome; }
	}

	/**
	 * The two constructors, the is-getter and getXValore with its capital after the prefix cover
	 * constructor choice, read-method filtering and property naming.
	 */
	public static class Figlio extends Padre {
		private int eta = 3;
		public Figlio() { }
		public Figlio(String nome) { setNome("da costruttore " + nome); }
		public int getEta() { return eta; }
		public boolean isAdulto() { return false; }
		public String getXValore() { return "x"; }
	}

	/**
	 * Maps each Method or Field to its name, so results compare as strings.
	 */
	static List nomi(Object[] membri) {
		List l = new ArrayList();
		for (int i = 0; i < membri.length; i++)
			l.add(membri[i] instanceof Method ? ((Method) membri[i]).getName() : ((Field) membri[i]).getName());
		return l;
	}

	@Test
	public void tuttiIMetodiSottoclassePrima() {
		List metodi = nomi(ReflectionUtil.getAllMethods(new Figlio()));
		int propri = Figlio.class.getDeclaredMethods().length;
		// The count is exactly the methods declared by Figlio and Padre, so Object's are left out,
		// and Figlio's come first.
		assertEquals(propri + Padre.class.getDeclaredMethods().length, metodi.size());
		assertTrue(metodi.indexOf("getEta") < propri && metodi.indexOf("getNome") >= propri);
	}

	@Test
	public void istanzeCampiEProprieta() throws Throwable {
		// The arguments choose the constructor: Integer(String) and File(String, String); the
		// other forms take explicit types, a class name, or no arguments.
		assertEquals(new Integer(5), ReflectionUtil.instanceObject(Integer.class, "5"));
		assertEquals(new File("a", "b"), ReflectionUtil.instanceObject(File.class, (Object) "a", "b"));
		assertEquals(new File("a", "b"),
				ReflectionUtil.instanceObject(File.class, new Class[] { String.class, String.class }, new Object[] { "a", "b" }));
		assertTrue(ReflectionUtil.instanceObject("java.util.ArrayList") instanceof ArrayList);
		assertTrue(ReflectionUtil.instanceObject(Figlio.class) instanceof Figlio);
		// The name is "Eco", not "da costruttore Eco", so it was set as a property, not passed to
		// Figlio(String).
		assertEquals("Eco", ((Figlio) ReflectionUtil.instanceObject(Figlio.class, "nome", "Eco")).getNome());
		// Subclass fields come first, then Padre's, with the static CONTATORE included.
		assertEquals("[eta, CONTATORE, nome]", nomi(ReflectionUtil.getAllFields(Figlio.class)).toString());
		assertSame(String.class, ReflectionUtil.getPropertyType(Figlio.class, "nome"));
		assertNull(ReflectionUtil.getPropertyType(new Figlio(), "manca"));
		List letture = nomi(ReflectionUtil.getReadMethods(new Figlio()));
		// Only get-prefixed getters are read methods: isAdulto and the setter are left out.
		assertTrue(letture.contains("getEta") && letture.contains("getNome") && !letture.contains("isAdulto") && !letture.contains("setNome"));
		Method getNome = ReflectionUtil.findMethod(Figlio.class, "getNome");
		// findMethod also searches the superclass and gives null when no method matches.
		assertSame(Padre.class, getNome.getDeclaringClass());
		assertNull(ReflectionUtil.findMethod(Figlio.class, "manca"));
		// The get or is prefix is dropped and the rest decapitalized; a method that is not a
		// getter gives null.
		assertEquals("nome", ReflectionUtil.getPropertyName(getNome));
		assertEquals("adulto", ReflectionUtil.getPropertyName(Figlio.class.getMethod("isAdulto", null)));
		assertNull(ReflectionUtil.getPropertyName(Object.class.getMethod("toString", null)));
		assertSame(String.class, ReflectionUtil.getPropertyType(getNome));
		Figlio figlio = new Figlio();
		// "xValore" is read through getXValore.
		assertEquals("x", ReflectionUtil.getPropertyValue(figlio, "xValore"));
		ReflectionUtil.setPropertyValue(figlio, "nome", "nuovo");
		assertEquals("nuovo", ReflectionUtil.getPropertyValue(figlio, Padre.class.getDeclaredField("nome")));
		assertSame(String[].class, ReflectionUtil.makeArray(String.class, 2).getClass());
		assertTrue(!ReflectionUtil.isUsable(Padre.class.getField("CONTATORE")) && ReflectionUtil.isUsable(Padre.class.getDeclaredField("nome")));
	}

	@Test
	public void costruttoriMancantiEdErroriDelCostruttore() throws Throwable {
		// There is no Integer constructor, yet an instance is still built and nome keeps its
		// initial "padre".
		assertEquals("padre", ((Figlio) ReflectionUtil.instanceObject(Figlio.class, new Integer(1))).getNome());
		try {
			// The NumberFormatException from Integer(String) arrives as is.
			ReflectionUtil.instanceObject(Integer.class, "x");
			fail();
		} catch (NumberFormatException e) {
		}
		try {
			ReflectionUtil.getAllMethods((Object) null);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
