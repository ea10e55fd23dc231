package it.ps.rule.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class MessageListTest {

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

		assertEquals("[zeta, alfa, mu]", keys(ml.properties()).toString());
		assertEquals("[z1, z2, a1, m1]", keys(ml.get()).toString());
		assertEquals("[z1, z2, a1, m1]", keys(ml.getItemsCollection().iterator()).toString());
		assertEquals("[z1, z2]", keys(ml.get("zeta")).toString());
		assertEquals(4, ml.size());
		assertEquals(2, ml.size("zeta"));
		assertTrue(ml.containsProperty("alfa"));
		assertTrue(ml.containsMessage("zeta", "z2"));
		assertFalse(ml.containsMessage("zeta", "a1"));
		assertFalse(ml.containsMessage("beta", "a1"));
	}
}
