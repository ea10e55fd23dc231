package it.ps.castor;

import esempio.Esempio;
import it.ps.castor.linkers.DataMapFactory;

/**
 * Test: la DataMap dell'esempio e' impostata una volta sola per tutti i test, prima
 * del primo CastorManager.getInstance(), che la legge una volta per JVM.
 */
public class Modello {

	public static void prepara() {
		// Set only when missing, so every test class in the JVM shares the first map.
		if (DataMapFactory.getCurrentMap() == null)
			DataMapFactory.getInstance().setCurrent(new Esempio.Mappa());
	}
}
