/*
 * Checks the message format of the exception classes. A message with a cause is built as the text,
 * then the cause's message, then the cause's simple class name in parentheses. getRootCause
 * returns the cause, or null when there is none.
 */
package it.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import it.ps.castor.linkers.UnlinkedObjectException;

import org.junit.Test;

public class PSExceptionTest {

	@Test
	public void eccezioniConLaLoroCausa() {
		IllegalStateException causa = new IllegalStateException("rotto");
		PSException errore = new PSException("errore", causa);
		assertEquals("errore rotto (IllegalStateException)", errore.getMessage());
		assertSame(causa, errore.getRootCause());
		assertNull(new PSException("solo").getRootCause());
		// The boolean picks the verb, true giving reading and false writing, and the object is
		// shown by its simple class name.
		assertEquals("error reading property=[nome] object=[String] rotto (IllegalStateException)",
				new PropertyAccessException(String.class, "nome", true, causa).getMessage());
		assertEquals("error writing property=[nome] object=[String] rotto (IllegalStateException)",
				new PropertyAccessException(String.class, "nome", false, causa).getMessage());
		// UnlinkedObjectException keeps its cause as the root cause in the same way.
		assertSame(causa, new UnlinkedObjectException("link", causa).getRootCause());
	}
}
