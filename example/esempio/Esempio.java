/*
 * Esempio d'uso dei linker: la form riempie un nuovo oggetto Castor, che viene scritto in XML
 * e poi copiato in una seconda form vuota.
 */
package esempio;

import esempio.modello.Scheda;
import it.ps.castor.CastorExtensions;
import it.ps.castor.CastorManager;
import it.ps.castor.linkers.DataFiller;
import it.ps.castor.linkers.DataMap;
import it.ps.castor.linkers.DataMapFactory;
import it.ps.castor.linkers.FormFiller;
import it.ps.utils.CollectionUtil;

public class Esempio {

	/** La mappa del modello di esempio: il suo package e la proprieta' data */
	public static class Mappa implements DataMap {
		/**
		 * Only data is mapped as a date: the form keeps it as yyyy-MM-dd text and Scheda keeps it
		 * as a Castor Date.
		 */
		public String[] getDateProperties() { return new String[] { "data" }; }
		public String[] getIntegerProperties() { return new String[0]; }
		public String[] getStringArrayProperties() { return new String[0]; }
		/**
		 * Package of the model classes; getCastorPackageName gives this same name for Scheda,
		 * StatoType and Scheda[].
		 */
		public String getFrameworkPackage() { return "esempio.modello"; }
		public String getSbnMarcVersion() { return "1.0"; }
		public String[][] getMultipleDefProperties() { return new String[0][]; }
		public String[] getToUpperCase() { return new String[0]; }
	}

	/** Nessuna estensione del modello */
	public static class Estensioni implements CastorExtensions {
		public Class getRootClass() { return Scheda.class; }
		public Class[] getExtensionClasses() { return new Class[0]; }
		public String[][] getAllExtensionsTable() { return new String[0][]; }
		public Class[] findExtensions(String typeName) { return null; }
	}

	/** La form come la compila l'utente */
	public static SchedaForm form() {
		SchedaForm form = new SchedaForm();
		form.setTitolo("Il nome della rosa");
		form.setStato("pubblicata");
		form.setNome("Umberto Eco");
		form.setData("1980-10-01");
		// Two notes plus one blank element. The blank one is not copied into Scheda, so Scheda
		// gets two notes while the form keeps three.
		CollectionUtil.addElementTo(form, "occursed$note", "prima edizione");
		CollectionUtil.addElementTo(form, "occursed$note", "romanzo");
		CollectionUtil.addBlankTo(form, "occursed$note");
		return form;
	}

	public static void main(String[] args) throws Exception {
		// la mappa va impostata prima del primo CastorManager.getInstance()
		DataMapFactory.getInstance().setCurrent(new Mappa());

		// Round trip: the form fills a new Scheda, which is written as XML and then copied into an
		// empty form.
		DataFiller dataFiller = new DataFiller(form(), Scheda.class, new Estensioni());
		Scheda scheda = new Scheda();
		dataFiller.completeObject(scheda);
		System.out.println(CastorManager.marshal(scheda));

		SchedaForm copia = new SchedaForm();
		// The copy gets only the two notes that are not blank.
		new FormFiller(copia, Scheda.class, new Estensioni()).populateForm(scheda);
		System.out.println(copia);
	}
}
