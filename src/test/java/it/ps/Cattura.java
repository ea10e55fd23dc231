/*
 * Test helper that captures output. The log method attaches a fresh instance as a log4j appender
 * on one class's logger, forces INFO, runs the action, detaches the appender in a finally block
 * and returns the collected messages. The out method swaps System.out for an in-memory buffer and
 * restores the previous stream in a finally block, even when the action throws.
 */
package it.ps;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Test: raccoglie cio' che un'azione scrive nel log di una classe o su System.out.
 */
public class Cattura extends AppenderSkeleton {

	public interface Azione {
		void esegui() throws Exception;
	}

	/**
	 * Package-visible and owned by one instance; each captured event adds its message as text,
	 * including "null" for a null message.
	 */
	List righe = new ArrayList();

	protected void append(LoggingEvent event) {
		righe.add(String.valueOf(event.getMessage()));
	}

	public void close() {
	}

	public boolean requiresLayout() {
		return false;
	}

	public static List log(Class classe, Azione azione) throws Exception {
		Logger log = Logger.getLogger(classe);
		Cattura cattura = new Cattura();
		log.addAppender(cattura);
		// INFO is forced so that info messages reach the appender whatever the configuration says.
		// The level is left at INFO after the call.
		log.setLevel(Level.INFO);
		try {
			azione.esegui();
		} finally {
			log.removeAppender(cattura);
		}
		return cattura.righe;
	}

	public static String out(Azione azione) throws Exception {
		PrintStream prima = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on, so printed text is in the buffer before toString. The bytes are decoded
		// with the platform default charset.
		System.setOut(new PrintStream(buffer, true));
		try {
			azione.esegui();
		} finally {
			System.setOut(prima);
		}
		return buffer.toString();
	}
}
