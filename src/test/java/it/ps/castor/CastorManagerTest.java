package it.ps.castor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import esempio.Esempio;
import esempio.modello.Scheda;
import it.ps.castor.linkers.DataMapFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class CastorManagerTest {

	@BeforeClass
	public static void mappa() {
		DataMapFactory.getInstance().setCurrent(new Esempio.Mappa());
	}

	/** Raccoglie i messaggi che CastorManager scrive nel log */
	static class Registro extends AppenderSkeleton {
		List righe = new ArrayList();
		protected void append(LoggingEvent event) { righe.add(String.valueOf(event.getMessage())); }
		public void close() { }
		public boolean requiresLayout() { return false; }
	}

	static List registra(Runnable azione) {
		Logger log = Logger.getLogger(CastorManager.class);
		Registro registro = new Registro();
		log.addAppender(registro);
		log.setLevel(Level.INFO);
		try {
			azione.run();
		} finally {
			log.removeAppender(registro);
		}
		return registro.righe;
	}

	@Test
	public void outDescriveICampiConAccessori() throws Exception {
		List righe = registra(new Runnable() {
			public void run() {
				try {
					CastorManager.getInstance().out(Scheda.class);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertTrue(righe.toString(), String.valueOf(righe.get(0)).startsWith(">> "));
		String campi = righe.subList(1, righe.size()).toString();
		assertEquals(campi, 5, righe.size());
		assertTrue(campi, campi.indexOf("titolo") != -1 && campi.indexOf("stato") != -1 && campi.indexOf("autore") != -1
				&& campi.indexOf("data") != -1 && campi.indexOf("note") == -1);
	}

	@Test
	public void normalizzaIlFlagHasPrimaDelTrattino() {
		assertEquals("numero", CastorManager.getInstance().normalizePropertyName("_has_numero"));
		assertEquals("numero", CastorManager.getInstance().normalizePropertyName("_numero"));
		assertEquals("nota", CastorManager.getInstance().normalizePropertyName("_notaList"));
	}
}
