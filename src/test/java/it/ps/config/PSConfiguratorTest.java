/*
 * Checks that a PSConfigurator subclass reads typed settings from a Properties object, falls back
 * to defaults for missing or unparsable values, and logs each choice with the password value
 * masked. Configurazione passes the properties to super before calling init, so every getter in
 * init already has them. Cattura.log collects what PSConfigurator logs while the lambda builds the
 * object.
 */
package it.ps.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.ps.Cattura;

import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class PSConfiguratorTest {

	/**
	 * Each getter takes a key and a default; the field keeps whatever the getter returns.
	 */
	static class Configurazione extends PSConfigurator {
		boolean attivo;
		int porta;
		String password;
		String utente;

		Configurazione(Properties prop) {
			super(prop);
			init();
		}

		protected void init() {
			attivo = getBoolean("attivo", true);
			porta = getInt("porta", 80);
			password = getString("db.Password", "segreta");
			utente = getString("utente", "anonimo");
		}
	}

	@Test
	public void impostazioniLette() throws Exception {
		Properties prop = new Properties();
		prop.setProperty("attivo", "false");
		prop.setProperty("porta", "8080");
		prop.setProperty("db.Password", "pippo");
		// The lambda can only capture effectively final locals, so a one-slot array carries the
		// new instance out of it.
		Configurazione[] c = new Configurazione[1];
		List log = Cattura.log(PSConfigurator.class, () -> c[0] = new Configurazione(prop));
		assertFalse(c[0].attivo);
		assertEquals(8080, c[0].porta);
		assertEquals("pippo", c[0].password);
		assertTrue(log.toString(), log.contains("change default value for db.Password= [****]"));
		assertFalse(log.toString().indexOf("pippo") != -1);
	}

	@Test
	public void defaultPerValoriMancantiOErrati() throws Exception {
		Properties prop = new Properties();
		// "si" gives false rather than the default true, while " 81" with a leading space is
		// rejected and porta falls back to 80.
		prop.setProperty("attivo", "si");
		prop.setProperty("porta", " 81");
		Configurazione[] c = new Configurazione[1];
		List log = Cattura.log(PSConfigurator.class, () -> c[0] = new Configurazione(prop));
		assertFalse(c[0].attivo);
		assertEquals(80, c[0].porta);
		assertEquals("segreta", c[0].password);
		assertEquals("anonimo", c[0].utente);
		// Missing keys log "use default value"; utente shows its value in the log, the password
		// stays masked.
		assertTrue(log.toString(), log.contains("use default value for db.Password= [****]") && log.contains("use default value for utente= [anonimo]"));
	}
}
