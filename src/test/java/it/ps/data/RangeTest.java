/*
 * Checks that Range walks fixed-size blocks, each step matching setBlocco at the same index, and
 * that a Range with no limit never runs out.
 */
package it.ps.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RangeTest {

	static String blocco(Range r) {
		return "[" + r.getStart() + "," + r.getEnd() + "]";
	}

	@Test
	public void nextDaBlocchiComeSetBlocco() {
		// The first argument is the block size. With a limit of 25 the blocks are [0,10], [10,20],
		// [20,24]: the last block ends one below the limit.
		Range r = new Range(10, 25);
		Range b = new Range(10, 25);
		String visti = "";
		for (int n = 0; r.hasNext(); n++) {
			r.next();
			b.setBlocco(n);
			assertEquals(blocco(b), blocco(r));
			visti += blocco(r);
		}
		assertEquals("[0,10][10,20][20,24]", visti);
		assertFalse(r.hasNext());
	}

	@Test
	public void rangeApertoNonFinisce() {
		// With no limit hasNext is still true after three blocks of 10.
		Range r = new Range(10);
		String visti = "";
		for (int n = 0; n < 3; n++) {
			r.next();
			visti += blocco(r);
		}
		assertEquals("[0,10][10,20][20,30]", visti);
		assertTrue(r.hasNext());
	}
}
