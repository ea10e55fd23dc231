/*
 * End-to-end tests of DataFiller, which copies a form into a new Scheda, and FormFiller, which
 * copies a Castor object back into a form. They cover marshalling, date and occursed conversion,
 * an invalid date, selectors that narrow or extend the paths, autoMove, and how populateForm
 * handles nulls, arrays and aliases of a mismatched type. Each test builds its own form and
 * fillers through the two helpers.
 */
package it.ps.castor.linkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esempio.Esempio;
import esempio.SchedaForm;
import esempio.modello.AutoreEsteso;
import esempio.modello.Raccolta;
import esempio.modello.Scheda;
import esempio.modello.types.StatoType;
import it.ps.castor.CastorManager;
import it.ps.castor.Modello;
import it.ps.data.CommonData;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class LinkersTest {

	@BeforeClass
	public static void prepara() {
		Modello.prepara();
	}

	static DataFiller dataFiller(SchedaForm form) throws Exception {
		return new DataFiller(form, Scheda.class, new Esempio.Estensioni());
	}

	static FormFiller formFiller(SchedaForm form) throws Exception {
		return new FormFiller(form, Scheda.class, new Esempio.Estensioni());
	}

	@Test
	public void formCastorXmlEForm() throws Exception {
		Scheda scheda = new Scheda();
		// completeObject also creates the nested Autore. In the XML, stato comes last because
		// SchedaDescriptor adds its field descriptor after the introspected ones.
		assertTrue(dataFiller(Esempio.form()).completeObject(scheda));
		String xml = CastorManager.marshal(scheda);
		assertTrue(xml, xml.indexOf("<titolo>Il nome della rosa</titolo><note>prima edizione</note><note>romanzo</note>"
				+ "<autore><nome>Umberto Eco</nome></autore><data>1980-10-01</data><stato>pubblicata</stato>") != -1);

		// getNoteAsReference() da' un Vector, che FormFiller converte senza fermarsi
		SchedaForm copia = new SchedaForm();
		// The round trip gives back only the two non-blank notes, because the blank third element
		// is dropped on the way into Scheda.
		formFiller(copia).populateForm(scheda);
		assertEquals("titolo=Il nome della rosa stato=pubblicata nome=Umberto Eco data=1980-10-01 note=[prima edizione, romanzo]",
				copia.toString());
	}

	@Test
	public void fillConDataMapAliasEOccursed() throws Exception {
		SchedaForm form = Esempio.form();
		Scheda scheda = new Scheda();
		// Unlike completeObject, fill leaves autore null. The date text becomes a Castor Date,
		// stato becomes the shared PUBBLICATA, and the blank note is dropped while the form keeps
		// all 3 entries.
		assertTrue(dataFiller(form).fill(scheda));
		assertEquals("1980-10-01", String.valueOf(scheda.getData()));
		assertSame(StatoType.PUBBLICATA, scheda.getStato());
		assertEquals("[prima edizione, romanzo]", Arrays.asList(scheda.getNote()).toString());
		assertEquals(3, form.getOccursed$note().size());
		assertNull(scheda.getAutore());
	}

	@Test
	public void fillConUnaDataNonValida() throws Exception {
		SchedaForm form = Esempio.form();
		form.setData("non e' una data");
		try {
			dataFiller(form).fill(new Scheda());
			fail();
		} catch (UnlinkedObjectException e) {
			assertTrue(e.getMessage().startsWith("Formato non valido per data"));
		}
		// anche seguendo un percorso il formato non valido ferma il link
		try {
			dataFiller(form).linkSelectedPath(new PathSelector().add("autore"), new Scheda());
			fail();
		} catch (UnlinkedObjectException e) {
			assertTrue(e.getMessage().startsWith("Formato non valido per data"));
		}
	}

	@Test
	public void completeObjectConSelettori() throws Exception {
		// With Scheda.autore excluded, the other fields are still filled. Adding a second selector
		// under the key "autore" takes effect, and the author name then arrives.
		SelectorList selettori = new SelectorList();
		PathSelector escludi = new PathSelector();
		escludi.exclude("Scheda.autore");
		selettori.addSelector("autore", escludi);
		Scheda scheda = new Scheda();
		assertTrue(dataFiller(Esempio.form()).completeObject(scheda, selettori));
		assertEquals("Il nome della rosa", scheda.getTitolo());
		assertNull(scheda.getAutore());

		selettori.addSelector("autore", new PathSelector().add("nome"));
		scheda = new Scheda();
		dataFiller(Esempio.form()).completeObject(scheda, selettori);
		assertEquals("Umberto Eco", scheda.getAutore().getNome());
	}

	@Test
	public void linkSelectedPathConEstensione() throws Exception {
		// The extension name makes the filler create AutoreEsteso in place of Autore. Top-level
		// fields such as titolo are filled too, and the selector ends up holding a COMPLETE_PATH
		// command under "complete_path:autore" and FILL_PATH under "autore".
		PathSelector selettore = new PathSelector().addFullPath("autore.nome").setExtensionFor("autore", "AutoreEsteso");
		Scheda scheda = new Scheda();
		assertTrue(dataFiller(Esempio.form()).linkSelectedPath(selettore, scheda));
		assertTrue(scheda.getAutore() instanceof AutoreEsteso);
		assertEquals("Umberto Eco", scheda.getAutore().getNome());
		assertEquals("Il nome della rosa", scheda.getTitolo());
		assertEquals(PathSelector.COMPLETE_PATH, selettore.getCommand("complete_path:autore"));
		assertEquals(PathSelector.FILL_PATH, selettore.getCommand("autore"));
	}

	@Test
	public void linkSelectedPathSenzaParent() throws Exception {
		try {
			// A null parent object is rejected with IllegalArgumentException before any linking
			// happens.
			dataFiller(Esempio.form()).linkSelectedPath(new PathSelector(), null);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().indexOf("non è valido") != -1);
		}
	}

	@Test
	public void autoMoveCopiaUnCampoDellaForm() throws Exception {
		SchedaForm form = Esempio.form();
		// autoMove copies one form property into another on the same form, here overwriting nome
		// with the title.
		dataFiller(form).autoMove("titolo", "nome");
		assertEquals("Il nome della rosa", form.getNome());
	}

	@Test
	public void populateFormSaltaINullEPrendeArrayDiUnElemento() throws Exception {
		// With two Schede in the array, stato stays null; with a single one, its values are
		// copied. The titolo set to "resta" survives because null source fields do not overwrite
		// the form, and a null source throws UnlinkedObjectException.
		SchedaForm form = new SchedaForm();
		form.setTitolo("resta");
		Scheda bozza = new Scheda();
		bozza.setStato(StatoType.BOZZA);
		Raccolta raccolta = new Raccolta();
		raccolta.setScheda(new Scheda[] { bozza, new Scheda() });
		formFiller(form).populateForm(raccolta);
		assertNull(form.getStato());
		raccolta.setScheda(new Scheda[] { bozza });
		formFiller(form).populateForm(raccolta);
		assertEquals("bozza", form.getStato());
		assertEquals("resta", form.getTitolo());
		try {
			formFiller(form).populateForm(null);
			fail();
		} catch (UnlinkedObjectException e) {
		}
	}

	/** Form con l'alias occursed$note di un tipo che non accoglie le note */
	public static class FormNoteTesto implements CommonData {
		private String titolo;
		private String occursed$note;
		public String getTitolo() { return titolo; }
		public void setTitolo(String titolo) { this.titolo = titolo; }
		public String getOccursed$note() { return occursed$note; }
		public void setOccursed$note(String note) { occursed$note = note; }
		/**
		 * The generic accessors do nothing, so the test sees only what arrives through the
		 * ordinary getters and setters.
		 */
		public void setMyPropertyValue(String nome, Object valore) { }
		public Object getMyPropertyValue(String nome) { return null; }
	}

	@Test
	public void populateFormSaltaUnAliasDiTipoDiverso() throws Exception {
		// A String-typed occursed$note cannot hold the notes, so populateForm leaves it null and
		// still sets titolo.
		Scheda scheda = new Scheda();
		scheda.setTitolo("t");
		scheda.addNote("n");
		FormNoteTesto form = new FormNoteTesto();
		new FormFiller(form, Scheda.class, new Esempio.Estensioni()).populateForm(scheda);
		assertEquals("t", form.getTitolo());
		assertNull(form.getOccursed$note());
	}
}
