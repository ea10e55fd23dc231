/*
 * Tests CollectionUtil: adding and removing list elements on a bean property by name, string dumps
 * of arrays and collections, blank checks, packToNull, conversion of array element types, and
 * grouping by a key function. The error test shows that null or bad arguments, a property of the
 * wrong kind, a missing property and a null list all throw IllegalArgumentException.
 */
package it.ps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.ps.data.StringBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

public class CollectionUtilTest {

	/**
	 * lista is the ArrayList property being edited, vettore is a read-only Vector property used as
	 * a bad target, and nome is the plain property filled by array conversion.
	 */
	public static class Bean {
		private ArrayList lista = new ArrayList();
		private String nome;
		public ArrayList getLista() { return lista; }
		public void setLista(ArrayList lista) { this.lista = lista; }
		public Vector getVettore() { return new Vector(); }
		public String getNome() { return nome; }
		public void setNome(String nome) { this.nome = nome; }
	}

	@Test
	public void listeDiUnBean() {
		Bean bean = new Bean();
		CollectionUtil.addElementTo(bean, "lista", "a");
		CollectionUtil.addBlankTo(bean, "lista");
		CollectionUtil.addElementTo(bean, "lista", "c");
		// Each element is preceded by a space and separated by commas, then " size" and the count;
		// the blank entry shows as an empty string.
		assertEquals("[ a, , c] size 3", CollectionUtil.getArrayString(bean.getLista()));
		CollectionUtil.removeElementTo(bean, "lista", 0);
		assertEquals("[, c]", bean.getLista().toString());
		// lookupProperty gives the bean's own list instance.
		assertSame(bean.getLista(), CollectionUtil.lookupProperty(bean, "lista"));
		assertEquals("[ x, y] size 2", CollectionUtil.getArrayString(new Object[] { "x", "y" }));
		// Empty tokens between delimiters are dropped.
		assertEquals("[a, b]", CollectionUtil.tokenizeInCollection("a,,b", ",").toString());
		assertTrue(CollectionUtil.isArray(new String[0]));
		assertTrue(CollectionUtil.isArrayEmpty(new String[0]));
		assertTrue(CollectionUtil.isArrayNotEmpty(new Object[] { "x" }));
	}

	@Test
	public void vuotiEBlank() {
		// Null, a whitespace string, empty collections and maps, an empty String[] and an empty or
		// whitespace StringBase all count as blank.
		Object[] blank = { null, "  ", new ArrayList(), new HashMap(), new String[0], new StringBase(), new StringBase(" ") };
		for (int i = 0; i < blank.length; i++)
			assertTrue(String.valueOf(blank[i]), CollectionUtil.isBlank(blank[i]));
		// An empty Integer[] is not blank, unlike an empty String[], and a list holding "" is not
		// blank either.
		assertFalse(CollectionUtil.isBlank(new Integer[0]) || CollectionUtil.isBlank(new StringBase("a")));
		assertFalse(CollectionUtil.isBlank(Arrays.asList(new String[] { "" })));
		// The overloads differ: a null Object[] gives "null" but a null Object gives null; an
		// empty Object[] gives "[] of 0" but an empty String[] passed as Object gives "[] size 0";
		// an Integer[] passed as Object gives null.
		assertEquals("null", CollectionUtil.getArrayString((Object[]) null));
		assertNull(CollectionUtil.getArrayString((Object) null));
		assertEquals("[] of 0", CollectionUtil.getArrayString(new Object[0]));
		assertEquals("[] size 0", CollectionUtil.getArrayString((Object) new String[0]));
		assertNull(CollectionUtil.getArrayString((Object) new Integer[] { new Integer(1) }));
		// An array of primitives is not an array for isArray.
		assertFalse(CollectionUtil.isArray(new int[0]) || CollectionUtil.isArray(null));
		assertFalse(CollectionUtil.isArrayEmpty(new Object[] { "x" }) || CollectionUtil.isArrayNotEmpty(new Object[0]));
	}

	@Test
	public void packToNullCopiaOppureStessaLista() {
		Vector vettore = new Vector(Arrays.asList(new Object[] { "a", "", "b", " ", new StringBase() }));
		// For a Vector, a new list comes back with " " and the empty StringBase turned to null
		// while "" stays, and the source keeps its five elements.
		assertEquals("[a, , b, null, null]", CollectionUtil.packToNull((Collection) vettore).toString());
		assertEquals(5, vettore.size());
		ArrayList lista = new ArrayList(vettore);
		// For an ArrayList the same list comes back, edited in place to [a, , b].
		assertSame(lista, CollectionUtil.packToNull(lista));
		assertEquals("[a, , b]", lista.toString());
		// A list of only blank elements, and an empty one, both give null.
		assertNull(CollectionUtil.packToNull(new ArrayList(Arrays.asList(new Object[] { "", new StringBase() }))));
		assertNull(CollectionUtil.packToNull((Collection) new Vector()));
	}

	@Test
	public void erroriSulleListeDelBean() {
		Bean bean = new Bean();
		// Each row gives bean, property and element: a null element, a null bean, a null property
		// name, the Vector property and an unknown property.
		Object[][] casi = { { bean, "lista", null }, { null, "lista", "x" }, { bean, null, "x" }, { bean, "vettore", "x" },
				{ bean, "manca", "x" } };
		for (int i = 0; i < casi.length; i++) {
			try {
				CollectionUtil.addElementTo(casi[i][0], (String) casi[i][1], (String) casi[i][2]);
				fail("caso " + i);
			} catch (IllegalArgumentException e) {
			}
		}
		try {
			// Removing from an empty list throws IllegalArgumentException, not
			// IndexOutOfBoundsException.
			CollectionUtil.removeElementTo(bean, "lista", 0);
			fail();
		} catch (IllegalArgumentException e) {
		}
		bean.setLista(null);
		try {
			CollectionUtil.addBlankTo(bean, "lista");
			fail();
		} catch (IllegalArgumentException e) {
			// The message is the property name followed by " non valorizzata".
			assertEquals("lista non valorizzata", e.getMessage());
		}
	}

	@Test
	public void cambioDelTipoDegliElementi() throws Throwable {
		// convertArrayType builds an array of the target type and sets elements of any other type
		// to null, so the Integer becomes null.
		Object[] stringhe = (Object[]) CollectionUtil.convertArrayType(new Object[] { "a", "b" }, String.class);
		assertSame(String[].class, stringhe.getClass());
		assertEquals("[a, null]", Arrays.asList((Object[]) CollectionUtil.convertArrayType(new Object[] { "a", new Integer(1) }, String.class))
				.toString());
		// changeArrayType builds each element from the source value, either directly or, with a
		// property name, by setting that property on a new bean; convertChildsArray reads the
		// property back into a typed array.
		Object[] numeri = CollectionUtil.changeArrayType(new Object[] { "1", "2" }, Integer.class);
		assertSame(Integer[].class, numeri.getClass());
		assertEquals("[1, 2]", Arrays.asList(numeri).toString());
		Object[] beans = CollectionUtil.changeArrayType(new Object[] { "Eco" }, Bean.class, "nome");
		assertEquals("Eco", ((Bean) beans[0]).getNome());
		Object[] nomi = CollectionUtil.convertChildsArray(beans, String.class, "nome");
		assertSame(String[].class, nomi.getClass());
		assertEquals("[Eco]", Arrays.asList(nomi).toString());
	}

	@Test
	public void raggruppaPerCondizione() {
		// The key is the first letter, or null for the empty string; that element lands in no
		// group, leaving three groups: a, b and c.
		GroupCollection gruppi = CollectionUtil.groupBy(Arrays.asList(new String[] { "anna", "bruno", "alba", "", "carlo" }),
				soggetto -> ((String) soggetto).length() == 0 ? null : ((String) soggetto).substring(0, 1));
		assertEquals(3, gruppi.size());
		assertEquals("[anna, alba]", gruppi.get("a").toString());
		assertEquals("bruno", gruppi.iterator("b").next());
		try {
			// Asking for a group that does not exist throws rather than giving null.
			gruppi.get("z");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
