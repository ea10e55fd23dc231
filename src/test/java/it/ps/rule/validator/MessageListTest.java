/*
 * Tests MessageList, which groups ValidatorMessage objects by property name. Properties keep the
 * order in which each was first added, and the full message listing walks those properties in that
 * order, each with its own messages in insertion order. Copying, merging, clearing and the
 * accessed flag are covered too, along with how the validation exceptions hold their error lists
 * and build messages.
 */
package it.ps.rule.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class MessageListTest {

	/**
	 * Swaps each message for its key, so property names and messages both compare as plain
	 * strings.
	 */
	static List keys(Iterator it) {
		List l = new ArrayList();
		while (it.hasNext()) {
			Object o = it.next();
			l.add(o instanceof ValidatorMessage ? ((ValidatorMessage) o).getKey() : o);
		}
		return l;
	}

	@Test
	public void proprietaInOrdineDiPrimaInserzione() {
		MessageList ml = new MessageList();
		ml.add("zeta", new ValidatorMessage("z1"));
		ml.add("alfa", new ValidatorMessage("a1"));
		ml.add("zeta", new ValidatorMessage("z2"));
		ml.add("mu", new ValidatorMessage("m1"));

		// "zeta" added again stays first, and its second message z2 lists right after z1, ahead of
		// a1.
		assertEquals("[zeta, alfa, mu]", keys(ml.properties()).toString());
		assertEquals("[z1, z2, a1, m1]", keys(ml.get()).toString());
		assertEquals("[z1, z2, a1, m1]", keys(ml.getItemsCollection().iterator()).toString());
		assertEquals("[z1, z2]", keys(ml.get("zeta")).toString());
		assertEquals(4, ml.size());
		assertEquals(2, ml.size("zeta"));
		assertTrue(ml.containsProperty("alfa"));
		assertTrue(ml.containsMessage("zeta", "z2"));
		// containsMessage looks only inside the named property: a1 exists under alfa but not under
		// zeta, and beta has no messages.
		assertFalse(ml.containsMessage("zeta", "a1"));
		assertFalse(ml.containsMessage("beta", "a1"));
	}

	@Test
	public void copiaUnioneEPulizia() {
		MessageList prima = new MessageList();
		prima.add("b", new ValidatorMessage("1"));
		prima.add("a", new ValidatorMessage("2"));
		MessageList copia = new MessageList(prima);
		assertEquals("[b, a]", keys(copia.properties()).toString());
		// A fresh copy is not yet accessed; reading a property through get sets the flag.
		assertFalse(copia.isAccessed());
		copia.get("a");
		assertTrue(copia.isAccessed());
		MessageList unione = new MessageList();
		unione.add("z", new ValidatorMessage("0"));
		// Merging appends the other list's properties after the existing ones, and a null list is
		// ignored.
		unione.add(prima);
		unione.add((MessageList) null);
		assertEquals("[z, b, a]", keys(unione.properties()).toString());
		unione.clear();
		assertTrue(unione.isEmpty());
		assertFalse(unione.get().hasNext());
		assertTrue(unione.getItemsCollection().isEmpty());
		unione.add("nuova", new ValidatorMessage("3"));
		unione.add("a", new ValidatorMessage("4"));
		// After clear, property order starts over from the new additions.
		assertEquals("[nuova, a]", keys(unione.properties()).toString());
	}

	@Test
	public void eccezioniDiValidazione() {
		List errori = new ArrayList();
		PSValidationException errore = new PSValidationException(errori);
		assertSame(errori, errore.getErrorList());
		assertNull(errore.getMessage());
		PSValidationWarningException avviso = new PSValidationWarningException("attenzione");
		avviso.setWarnings(errori);
		assertSame(errori, avviso.getErrorList());
		assertSame(errori, avviso.getWarnings());
		// The message joins the given text, the cause's message and the cause's simple class name
		// in parentheses.
		assertEquals("x y (RuntimeException)", new PSValidationWarningException("x", new RuntimeException("y")).getMessage());
	}
}
