package it.ps.castor.linkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esempio.Esempio;
import esempio.SchedaForm;
import esempio.modello.Scheda;
import esempio.modello.types.StatoType;
import it.ps.castor.CastorManager;
import it.ps.utils.CollectionUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class LinkersTest {

	/** La mappa va impostata una volta sola, prima del primo CastorManager.getInstance() */
	@BeforeClass
	public static void mappa() {
		DataMapFactory.getInstance().setCurrent(new Esempio.Mappa());
	}

	static SchedaForm form() {
		SchedaForm form = new SchedaForm();
		form.setTitolo("Il nome della rosa");
		form.setStato("pubblicata");
		form.setNome("Umberto Eco");
		form.setData("1980-10-01");
		CollectionUtil.addElementTo(form, "occursed$note", "prima");
		CollectionUtil.addElementTo(form, "occursed$note", "seconda");
		CollectionUtil.addBlankTo(form, "occursed$note");
		return form;
	}

	static DataFiller dataFiller(SchedaForm form) throws Exception {
		return new DataFiller(form, Scheda.class, new Esempio.Estensioni());
	}

	@Test
	public void formCastorXmlEForm() throws Exception {
		Scheda scheda = new Scheda();
		assertTrue(dataFiller(form()).completeObject(scheda));
		String xml = CastorManager.marshal(scheda);
		assertTrue(xml, xml.indexOf("<titolo>Il nome della rosa</titolo><note>prima</note><note>seconda</note>"
				+ "<autore><nome>Umberto Eco</nome></autore><data>1980-10-01</data><stato>pubblicata</stato>") != -1);

		SchedaForm copia = new SchedaForm();
		new FormFiller(copia, Scheda.class, new Esempio.Estensioni()).populateForm(scheda);
		assertEquals("titolo=Il nome della rosa stato=pubblicata nome=Umberto Eco data=1980-10-01 note=[prima, seconda]",
				copia.toString());
	}

	@Test
	public void laDataArrivaAllOggettoCastor() throws Exception {
		Scheda scheda = new Scheda();
		assertTrue(dataFiller(form()).fill(scheda));
		assertEquals("1980-10-01", String.valueOf(scheda.getData()));
		assertEquals(StatoType.PUBBLICATA, scheda.getStato());
	}

	@Test
	public void populateFormConVectorCastor() throws Exception {
		Scheda scheda = new Scheda();
		scheda.addNote("una");
		SchedaForm copia = new SchedaForm();
		new FormFiller(copia, Scheda.class, new Esempio.Estensioni()).populateForm(scheda);
		assertEquals("[una]", copia.getOccursed$note().toString());
	}

	@Test
	public void linkSelectedPathSenzaParent() throws Exception {
		try {
			dataFiller(form()).linkSelectedPath(new PathSelector(), null);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().indexOf("non è valido") != -1);
		}
	}
}
