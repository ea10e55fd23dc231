/*
 * Tests the converter registry and cache of a DataFiller built from the example form. It covers
 * lookup by short name or class name, per-property registration, entries coming from the DataMap
 * and from occursed$ fields of the form, the object cache, and the diagnostic output of
 * controllaOggetto and dumpCache.
 */
package it.ps.castor.linkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esempio.Esempio;
import esempio.SchedaForm;
import esempio.modello.Scheda;
import it.ps.Cattura;
import it.ps.castor.Modello;
import it.ps.data.converters.ArrayList2ObjectArrayConverter;
import it.ps.data.converters.PSConverterInterface;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FillerTest {

	@BeforeClass
	public static void prepara() {
		Modello.prepara();
	}

	@Test
	public void registroDeiConverter() throws Exception {
		Filler filler = new DataFiller(Esempio.form(), Scheda.class, new Esempio.Estensioni());
		// Short names return the shared constants of PSConverterInterface, while a full class name
		// returns an instance of that class.
		assertSame(PSConverterInterface.CONV_DATE, filler.selectConverterByName("DateConverter"));
		assertSame(PSConverterInterface.CONV_COMPDATE, filler.selectConverterByName("DateCompactConverter"));
		// DataFiller passa al converter la classe dell'oggetto da riempire, che IntegerConverter ignora
		assertEquals(new Integer(5), filler.selectConverterByName("IntegerConverter").convert(Scheda.class, "5"));
		assertTrue(filler.selectConverterByName(ArrayList2ObjectArrayConverter.class.getName()) instanceof ArrayList2ObjectArrayConverter);
		try {
			// An unknown name is rejected with IllegalArgumentException.
			filler.selectConverterByName("Nessuno");
			fail();
		} catch (IllegalArgumentException e) {
		}
		filler.registerConverter("prova", PSConverterInterface.CONV_STRING);
		assertSame(PSConverterInterface.CONV_STRING, filler.getConverter("prova"));
		// getConverter returns null for a property with no registration.
		assertNull(filler.getConverter("manca"));
		// dalla DataMap e da autoRegisterOccursed; il multidef vince su un converter con lo stesso nome
		assertSame(PSConverterInterface.CONV_DATE, filler.getConverter("data"));
		// The form's occursed$note field is registered as Scheda.note with the ArrayList
		// converter. A later registerConverter under the same key does not replace it.
		assertSame(PSConverterInterface.CONV_ARRAYLIST, filler.getConverter("Scheda.note"));
		filler.registerConverter("Scheda.note", PSConverterInterface.CONV_STRING);
		assertSame(PSConverterInterface.CONV_ARRAYLIST, filler.getConverter("Scheda.note"));
		// Building the filler caches a Scheda instance; an unrelated class gives null.
		assertNotNull(filler.getCachedObject(Scheda.class));
		assertNull(filler.getCachedObject(String.class));
		// un campo occursed senza proprieta' Castor viene solo segnalato
		filler.autoRegisterOccursed(FormConNotaIgnota.class, Scheda.class, new Esempio.Estensioni());
		assertNull(filler.getConverter("Scheda.ignota"));
	}

	public static class FormConNotaIgnota extends SchedaForm {
		private ArrayList occursed$ignota;
	}

	@Test
	public void controlloEDumpDellaCache() throws Exception {
		Filler filler = new DataFiller(Esempio.form(), Scheda.class, new Esempio.Estensioni());
		Scheda scheda = new Scheda();
		((DataFiller) filler).completeObject(scheda);
		// Each filled field is printed with "@" and nested Autore fields are indented three more
		// spaces; the output must not contain ERROR.
		String out = Cattura.out(() -> filler.controllaOggetto(scheda, false));
		assertTrue(out, out.indexOf("@   String titolo = Il nome della rosa;") != -1);
		assertTrue(out, out.indexOf("@   StatoType stato = pubblicata ;") != -1);
		assertTrue(out, out.indexOf("   @   String nome = Umberto Eco;") != -1);
		assertTrue(out, out.indexOf("ERROR") == -1);
		// The dump shows the multidefConverters map with the Scheda.note entry.
		out = Cattura.out(() -> filler.dumpCache());
		assertTrue(out, out.indexOf("multidefConverters: {Scheda.note=MultidefEntity") != -1);
	}
}
