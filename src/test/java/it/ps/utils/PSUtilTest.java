/*
 * Tests PSUtil helpers: simple class names, nested getter paths, error messages, null and blank
 * checks, timestamp formats, and the text dumps made by stringOf, decodeNull and toStringObject.
 * The last test shows that a field which cannot be read is reported inside the dump instead of
 * stopping it.
 */
package it.ps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class PSUtilTest {

	/**
	 * The expected dump of Voce lists only nome; the static, transient and null-valued fields do
	 * not appear.
	 */
	public static class Voce {
		private static int contatore;
		private transient String nascosto = "n";
		private String nome;
		private String vuoto;
		public Voce(String nome) { this.nome = nome; }
		public String getNome() { return nome; }
		public String getVuoto() { return vuoto; }
		public Voce getFiglio() { return new Voce(nome + "!"); }
	}

	@Test
	public void nomiPercorsiMessaggiEDump() throws Exception {
		assertEquals("String", PSUtil.findName(String.class));
		assertEquals("C", PSUtil.findName("a.b.C"));
		assertEquals("ArrayList", PSUtil.findName(new ArrayList()));
		assertNull(PSUtil.findName((Object) null));
		// The path walks getters one name at a time: getFiglio gives a Voce named "x!", then
		// getNome reads it.
		assertEquals("x!", PSUtil.getChildFromPath(new Voce("x"), "figlio.nome"));
		assertEquals("rotto (IllegalStateException)", PSUtil.getErrorMessage(new IllegalStateException("rotto")));
		// isNullOrBlank treats a whitespace string as blank, while isNullOrEmpty does not.
		assertTrue(PSUtil.isNullOrBlank(" ") && !PSUtil.isNullOrBlank((Object) "a"));
		assertTrue(PSUtil.isNullOrEmpty("") && !PSUtil.isNullOrEmpty(" "));
		assertTrue(PSUtil.getNow_YYYYMMDD().matches("\\d{8}"));
		assertTrue(PSUtil.getNow_YYYY_MM_DD().matches("\\d{4}-\\d\\d-\\d\\d"));
		// ", " follows every element, the last one included.
		assertEquals("a, b, ", PSUtil.stringOf(new Vector(Arrays.asList(new String[] { "a", "b" })).elements()));
		String lf = PSUtil.LF;
		assertEquals("assente", PSUtil.decodeNull((Object) null));
		assertEquals("nessun elemento presente", PSUtil.decodeNull(new ArrayList()));
		// decodeNull starts with a line break, then writes each entry on its own line after two
		// tabs: lists as index, " - ", value, maps as index then key=value; null values print as
		// "assente".
		assertEquals(lf + "\t\t0 - a" + lf + "\t\t1 - b" + lf, PSUtil.decodeNull(Arrays.asList(new String[] { "a", "b" })));
		assertEquals(lf + "\t\t0 k=v" + lf, PSUtil.decodeNull(Collections.singletonMap("k", "v")));
		assertEquals("assente", PSUtil.decodeNull((Map) null));
		assertEquals(lf + "\t\t0 k=assente" + lf, PSUtil.decodeNull(Collections.singletonMap("k", null)));
		assertEquals(lf + "\t\t0 - assente" + lf, PSUtil.decodeNull(Collections.singletonList(null)));
		assertEquals("\tnome = x\r\n", PSUtil.toStringObject(new Voce("x")));
		assertEquals("NULL", PSUtil.toStringObject(null));
	}

	@Test
	public void iso2014TieneIDecimiDiSecondo() {
		// Fourteen digits, a dot and one digit of tenths: 45 ms past the second gives tenths 0.
		assertTrue(PSUtil.getNowISO2014().matches("\\d{14}\\.\\d"));
		Date d = new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTime();
		d.setTime(d.getTime() + 45);
		assertEquals("20240102030405.0", PSUtil.maskDate_ISO2014.format(d).substring(0, 16));
	}

	/**
	 * campo has no getter, so the dump records an error for it, naming NoSuchMethodException.
	 */
	public static class Muta {
		private String campo = "senza getter";
	}

	@Test
	public void dumpDiUnCampoIlleggibile() {
		String dump = PSUtil.toStringObject(new Muta());
		assertTrue(dump, dump.startsWith("\tcampo\t\t## error getting value: ") && dump.indexOf("NoSuchMethodException") != -1);
	}
}
