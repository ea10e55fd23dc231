package it.ps.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.ps.data.StringBase;
import it.ps.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class StringBaseConvertersTest {

	@Test
	public void daArrayDiStringheAListaDiStringBase() {
		ArrayList l = (ArrayList) new StringArray2StringBaseArrayListConverter().convert(null, new String[] { "a", "b" });
		assertEquals(2, l.size());
		assertTrue(l.get(0) instanceof StringBase);
		assertEquals("[a, b]", l.toString());
		assertEquals("[x]", new Vector2StringBaseArrayListConverter().convert(null, new Object[] { "x" }).toString());
		String[] s = (String[]) new ArrayList2StringArrayConverter().convert(null, l);
		assertEquals(Arrays.asList(new String[] { "a", "b" }), Arrays.asList(s));
	}

	@Test
	public void stringBaseVuotoEBlank() {
		assertTrue(CollectionUtil.isBlank(new StringBase()));
		assertTrue(CollectionUtil.isBlank(new StringBase("  ")));
		assertEquals(false, CollectionUtil.isBlank(new StringBase("a")));
		assertEquals("", new StringBase().toString());
	}
}
