/*
 * Checks the in-memory store served by VirtualDAOFactory. The factory hands back the same service
 * on each call, so data stored under a key is shared by every caller. Each key holds an ordered
 * list supporting add, indexed read, update and remove. An unknown key throws KeyNotFoundException
 * naming the key, while a bad index on a present key throws IndexOutOfBoundsException.
 */
package it.ps.ramdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.ps.KeyNotFoundException;

import org.junit.Test;

public class RamDBTest {

	@Test
	public void archivioCondivisoPerChiave() throws Exception {
		VirtualDAO db = VirtualDAOFactory.getInstance().getLocalDbService();
		assertSame(db, VirtualDAOFactory.getInstance().getLocalDbService());
		db.add("libri", "a");
		db.add("libri", "b");
		assertTrue(db.isPresent("libri"));
		assertEquals("b", db.retrieve("libri", 1));
		db.update("libri", 0, "c");
		assertEquals("[c, b]", db.retrieveList("libri").toString());
		assertEquals("c", db.remove("libri", 0));
		assertEquals("[b]", db.retrieveList("libri").toString());
		// removeAll drops the key itself, so isPresent turns false and the shared store is left
		// without it for other tests.
		db.removeAll("libri");
		assertFalse(db.isPresent("libri"));
	}

	@Test
	public void chiaveAssenteEIndiceFuoriLimite() throws Exception {
		VirtualDAO db = VirtualDAOFactory.getInstance().getLocalDbService();
		try {
			db.retrieve("manca", 0);
			fail();
		} catch (KeyNotFoundException e) {
			assertTrue(e.getMessage().indexOf("manca") != -1);
		}
		try {
			db.removeAll("manca");
			fail();
		} catch (KeyNotFoundException e) {
		}
		db.add("uno", "x");
		try {
			db.retrieve("uno", 1);
			fail();
		} catch (IndexOutOfBoundsException e) {
		}
		// The store is shared across tests, so the key added here is removed again.
		db.removeAll("uno");
	}
}
