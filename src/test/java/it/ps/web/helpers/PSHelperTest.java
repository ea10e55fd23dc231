/*
 * Checks that a PSHelper subclass reads the wrapped object's properties by name, gives null for
 * unknown ones, copies only present values into a map, rejects a null object, and keeps working
 * after Java serialization.
 */
package it.ps.web.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.junit.Test;

public class PSHelperTest {

	/**
	 * Serializable so a helper holding it can be written to an object stream; getAutore gives null
	 * for the skipped-value case.
	 */
	public static class Libro implements Serializable {
		public String getTitolo() { return "Baudolino"; }
		public String getAutore() { return null; }
	}

	static class LibroHelper extends PSHelper {
		LibroHelper(Object libro) {
			super(libro);
		}
	}

	@Test
	public void proprietaPerNome() {
		LibroHelper helper = new LibroHelper(new Libro());
		assertEquals("Baudolino", helper.getProperty("titolo"));
		assertNull(helper.getProperty("manca"));
		HashMap link = new HashMap();
		// Only properties with a non-null value are added: autore is null and manca does not
		// exist, so the map gets only titolo.
		helper.addToLink(link, "titolo");
		helper.addToLink(link, "autore");
		helper.addToLink(link, "manca");
		assertEquals("{titolo=Baudolino}", link.toString());
		try {
			new LibroHelper(null);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void helperSerializzabile() throws Exception {
		ByteArrayOutputStream dati = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(dati);
		out.writeObject(new LibroHelper(new Libro()));
		out.close();
		// The copy read back from the stream still reads titolo and still gives null for an
		// unknown property.
		LibroHelper copia = (LibroHelper) new ObjectInputStream(new ByteArrayInputStream(dati.toByteArray())).readObject();
		assertEquals("Baudolino", copia.getProperty("titolo"));
		assertNull(copia.getProperty("manca"));
	}
}
