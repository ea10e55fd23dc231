/*
 * Tests converters that turn form string arrays into StringBase lists and back, and that parse
 * dates. Each list converter built without an argument throws ConversionException on null, while
 * one built with a default returns it. Date converters return null for empty input and reject bad
 * text. The shared PSConverterInterface.CONV_DATE is also used from four threads at once to check
 * that each call returns the date of its own input.
 */
package it.ps.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.ps.data.StringBase;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.junit.Test;

public class ConvertersTest {

	@Test
	public void traValoriDellaFormECastor() {
		// Each string becomes a StringBase, whose toString gives back the original text.
		ArrayList lista = (ArrayList) new StringArray2StringBaseArrayListConverter().convert(null, new String[] { "a", "b" });
		assertEquals(2, lista.size());
		assertTrue(lista.get(0) instanceof StringBase);
		assertEquals("[a, b]", lista.toString());
		assertEquals("[x]", new Vector2StringBaseArrayListConverter().convert(null, new Object[] { "x" }).toString());
		assertEquals("[a, b]", Arrays.asList((String[]) new ArrayList2StringArrayConverter().convert(null, lista)).toString());
		assertEquals("[a, b]", Arrays.asList((Object[]) new ArrayList2ObjectArrayConverter().convert(null, lista)).toString());
		// DateConverter reads dash-separated year-month-day, DateCompactConverter reads eight
		// digits without separators; both results print in the dashed form.
		assertEquals("2024-05-06", new DateConverter().convert(null, "2024-05-06").toString());
		assertEquals("2024-05-06", new DateCompactConverter().convert(null, "20240506").toString());
		lista.remove(1);
		assertEquals("a", new StringBaseArrayList2StringConverter().convert(String.class, lista));
	}

	@Test
	public void nullDefaultETipoErrato() {
		Converter[] senza = { new ArrayList2ObjectArrayConverter(), new ArrayList2StringArrayConverter(),
				new StringArray2StringBaseArrayListConverter(), new StringBaseArrayList2StringConverter(),
				new Vector2StringBaseArrayListConverter() };
		Converter[] con = { new ArrayList2ObjectArrayConverter("def"), new ArrayList2StringArrayConverter("def"),
				new StringArray2StringBaseArrayListConverter("def"), new StringBaseArrayList2StringConverter("def"),
				new Vector2StringBaseArrayListConverter("def") };
		for (int i = 0; i < senza.length; i++) {
			// senza and con hold the same converter classes index by index, so each class is
			// checked with and without a default.
			assertEquals("def", con[i].convert(null, null));
			try {
				senza[i].convert(null, null);
				fail(senza[i].getClass().getName());
			} catch (ConversionException e) {
			}
			try {
				// The default covers only null: an Integer input still throws.
				con[i].convert(null, new Integer(1));
				fail(con[i].getClass().getName());
			} catch (ConversionException e) {
			}
		}
	}

	@Test
	public void passaggioDirettoERegoleDelleListe() {
		String[] gia = { "a" };
		assertSame(gia, new ArrayList2StringArrayConverter().convert(null, gia));
		StringBaseArrayList2StringConverter conv = new StringBaseArrayList2StringConverter();
		assertEquals("gia'", conv.convert(String.class, "gia'"));
		ArrayList lista = new ArrayList();
		// An empty list gives null and a plain String passes through unchanged.
		assertNull(conv.convert(String.class, lista));
		lista.add(new StringBase("uno"));
		lista.add(new StringBase("due"));
		try {
			conv.convert(String.class, lista);
			fail();
		} catch (ConversionException e) {
		}
		try {
			new ArrayList2StringArrayConverter().convert(null, new Object[] { "a" });
			fail();
		} catch (ConversionException e) {
		}
	}

	@Test
	public void dateVuoteEErrate() {
		assertNull(new DateConverter().convert(null, ""));
		assertNull(new DateCompactConverter().convert(null, null));
		try {
			new DateCompactConverter().convert(null, "non e' una data");
			fail();
		} catch (IllegalArgumentException e) {
			// The error for the compact converter names the pattern it expects.
			assertTrue(e.getMessage().indexOf("yyyyMMdd") != -1);
		}
		// mese o giorno impossibili e testo dopo la data non diventano un'altra data
		String[] errate = { "2020-13-45", "2020-01-02xyz" };
		for (int i = 0; i < errate.length; i++) {
			try {
				// fail runs only if convert returns, and its message shows the date that was
				// wrongly accepted.
				fail(errate[i] + " -> " + PSConverterInterface.CONV_DATE.convert(null, errate[i]));
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void dataCondivisaTraThread() throws Exception {
		// One shared slot holds the first error; every thread writes it and the loop condition
		// reads it.
		final String[] errori = { null };
		Thread[] thread = new Thread[4];
		for (int t = 0; t < thread.length; t++) {
			// Each thread builds a different date from t, so a result crossing between threads
			// would not match its input.
			final String data = (2001 + t) + "-0" + (1 + t) + "-1" + t;
			thread[t] = new Thread(() -> {
				// Up to 2000 conversions per thread, stopping early once any thread has recorded
				// an error.
				for (int i = 0; i < 2000 && errori[0] == null; i++) {
					try {
						Object letta = PSConverterInterface.CONV_DATE.convert(null, data);
						if (!data.equals(String.valueOf(letta)))
							errori[0] = data + " -> " + letta;
					} catch (RuntimeException e) {
						errori[0] = data + " -> " + e;
					}
				}
			});
			thread[t].start();
		}
		for (int t = 0; t < thread.length; t++)
			thread[t].join();
		assertNull(errori[0]);
	}
}
