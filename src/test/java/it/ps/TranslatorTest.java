/*
 * Checks the Translator singleton. translate maps a whole known phrase and returns unknown text
 * unchanged. scanTranslation replaces each known phrase found inside a longer text and keeps the
 * words around it, such as "Nome".
 */
package it.ps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TranslatorTest {

	@Test
	public void traduceLeFrasiDelServer() {
		Translator t = Translator.getInstance();
		assertEquals("Nome è un campo obbligatorio", t.scanTranslation("Nome is a required field"));
		assertEquals("testo sconosciuto", t.translate("testo sconosciuto"));
		assertEquals("almeno", t.translate("A minimum of"));
		// ogni frase trovata e' tradotta, una dopo l'altra
		assertEquals("almeno 2 è obbligatorio", t.scanTranslation("A minimum of 2 object(s) are required"));
	}
}
