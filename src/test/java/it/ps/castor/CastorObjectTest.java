/*
 * Tests CastorObject and CastorProperty over Scheda. It checks the code string computed for each
 * property, the predefined and custom property filters, and how newValue builds a value of the
 * property's type from text.
 */
package it.ps.castor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esempio.modello.Autore;
import esempio.modello.Scheda;
import esempio.modello.types.StatoType;
import it.ps.Filter;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

public class CastorObjectTest {

	@BeforeClass
	public static void prepara() {
		Modello.prepara();
	}

	/**
	 * Sorting the names makes the assertions independent of the order in which reflection returns
	 * the properties.
	 */
	static String nomi(CastorProperty[] proprieta) {
		String[] nomi = new String[proprieta.length];
		for (int i = 0; i < proprieta.length; i++)
			nomi[i] = proprieta[i].getPropertyName();
		Arrays.sort(nomi);
		return Arrays.asList(nomi).toString();
	}

	@Test
	public void proprietaCodiciEFiltri() throws Throwable {
		CastorObject scheda = new CastorObject(Scheda.class);
		CastorProperty[] tutte = scheda.getCastorProperties();
		Map codici = new TreeMap();
		for (int i = 0; i < tutte.length; i++)
			codici.put(tutte[i].getPropertyName(), tutte[i].getCodes());
		// Each code string has eleven positions, with '.' where a flag is unset. Because the whole
		// map is compared as one string, any change in flag order or letters breaks this
		// assertion.
		assertEquals("{autore=...O.......,"
				+ " data=........m..,"
				+ " note=a..........,"
				+ " noteAsReference=...........,"
				+ " noteCount=......pj..!,"
				+ " stato=...OT......,"
				+ " titolo=.....s.j...}", codici.toString());
		// autore passes both the moveable and the unamoveable filter, and noteCount passes
		// neither.
		assertEquals("[stato]", nomi(scheda.getCastorProperties(CastorProperty.simpleTypeFilter)));
		assertEquals("[autore, data, note, noteAsReference, stato, titolo]",
				nomi(scheda.getCastorProperties(CastorProperty.moveableFilter)));
		assertEquals("[autore]", nomi(scheda.getCastorProperties(CastorProperty.unamoveableFilter)));
		// A Filter is a two-argument predicate over a property and a parameter. One that always
		// answers false leaves no properties.
		Filter nessuna = (proprieta, parametro) -> false;
		assertEquals("[]", nomi(scheda.getCastorProperties(nessuna)));
	}

	@Test
	public void nuoviValoriSecondoIlTipo() throws Exception {
		// newValue depends on the property's type: the enumerated property returns the shared
		// BOZZA instance, the complex autore returns a new Autore and ignores the text, a string
		// returns as is, and null returns null.
		assertSame(StatoType.BOZZA, new CastorProperty("esempio.modello", Scheda.class, "stato").newValue("bozza"));
		assertTrue(new CastorProperty("esempio.modello", Scheda.class, "autore").newValue("x") instanceof Autore);
		assertEquals("t", new CastorProperty("esempio.modello", Scheda.class, "titolo").newValue("t"));
		assertNull(new CastorProperty("esempio.modello", Scheda.class, "titolo").newValue(null));
		// The array property converts each string into the component type. The result is a real
		// StatoType[], and an empty input array gives null rather than an empty array.
		CastorProperty stati = new CastorProperty("esempio.modello", new CastorObject(), StatoType[].class, "stati");
		assertTrue(stati.isCastorArray());
		Object[] valori = (Object[]) stati.newValue(new String[] { "bozza", "pubblicata" });
		assertEquals("[bozza, pubblicata]", Arrays.asList(valori).toString());
		assertSame(StatoType[].class, valori.getClass());
		assertEquals("[bozza]", Arrays.asList((Object[]) stati.makeCastorArray(new Object[] { "bozza" })).toString());
		assertNull(stati.makeCastorArray(new String[0]));
		try {
			// Naming a property that Scheda does not have makes the constructor throw
			// NoSuchMethodException.
			new CastorProperty("esempio.modello", Scheda.class, "manca");
			fail();
		} catch (NoSuchMethodException e) {
		}
	}
}
