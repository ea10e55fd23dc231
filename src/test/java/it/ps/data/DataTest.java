/*
 * Exercises the keyed list ElementList, the parsing of semicolon-separated key=value text into
 * KeyEntity objects, and MultidefEntity keys and aliases. The second test checks that null
 * elements, a null collection, a bad index and keys without a name or "=" are all rejected.
 */
package it.ps.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataTest {

	@Test
	public void listeChiaviEMultidef() {
		// The key is the simple class name from the first argument, a colon, then the second
		// argument; a blank first argument leaves only the second.
		ElementList elementi = new ElementList("it.ps.Tipo", "a.b");
		assertEquals("Tipo:a.b", elementi.getKey());
		assertEquals("a.b", new ElementList(" ", "a.b").getKey());
		elementi.add("x");
		elementi.addAll(Arrays.asList(new String[] { "y" }));
		assertEquals("x", elementi.remove(0));
		assertFalse(elementi.isEmpty());
		elementi.removeAll();
		assertTrue(elementi.isEmpty());

		// Entries split on ';'. Blank ones and ones without '=' are skipped, and only the first
		// '=' splits, so "titolo=1" and "autore=a=b" survive and the second gives identifier
		// "a=b".
		List chiavi = KeyEntity.parseList("titolo=1; ;senza;autore=a=b;;");
		assertEquals(2, chiavi.size());
		KeyEntity autore = (KeyEntity) chiavi.get(1);
		assertEquals("autore", autore.getPropertyName());
		assertEquals("a=b", autore.getIdentifier());
		assertTrue(KeyEntity.parseList(null).isEmpty());

		// Array order is property, type, converter, alias, occursed flag; the key is
		// type.property, and "TRUE" counts as occursed.
		MultidefEntity multidef = new MultidefEntity(new String[] { "note", "Scheda", "ArrayList2StringArrayConverter", "occursed$note", "TRUE" });
		assertEquals("Scheda.note", multidef.getKey());
		assertTrue(multidef.isOccursed());
		assertTrue(multidef.matchAlias("occursed$note") && multidef.matchKey("Scheda.note"));
		// With an object, makeKey uses its simple class name as the type part.
		assertEquals("StringBuffer.p", MultidefEntity.makeKey("p", (Object) new StringBuffer()));
	}

	@Test
	public void cioCheVieneRifiutato() {
		ElementList elementi = new ElementList("a.b");
		try {
			elementi.add(null);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			elementi.addAll(null);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			elementi.remove(0);
			fail();
		} catch (IndexOutOfBoundsException e) {
		}
		// A key with no '=', a blank key and null all throw.
		String[] chiavi = { "senza", " ", null };
		for (int i = 0; i < chiavi.length; i++) {
			try {
				new KeyEntity(chiavi[i]);
				fail(chiavi[i]);
			} catch (IllegalArgumentException e) {
			}
		}
		// "si" is not an occursed flag, and with a null alias matchAlias is false even for null.
		MultidefEntity senzaAlias = new MultidefEntity("p", "T", "c", null, "si");
		assertFalse(senzaAlias.isOccursed() || senzaAlias.matchAlias(null));
	}
}
