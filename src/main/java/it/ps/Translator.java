package it.ps;

import ViolinStrings.Strings;

import java.util.Hashtable;

/**
 * Servizio di traduzione basato su tabella di conversione.
 */
public class Translator {
	// dizionario di conversione delle frasi
	String[][] tab_it = {
			//
			// frasi gestite lato server
			//
			// AccreditoUtente
			{"is a required field", "è un campo obbligatorio"},
			{"A minimum of", "almeno"},
			{"object(s) are required", "è obbligatorio"},
			// AccoppiaMateriale
			//
			// quando questa abilitazione manca
			{"Cannot perform operation, session is closed",
					"la sessione dei servizi di comunicazione è chiusa. Contattare l'amministratore " +
							"del sistema per far ripartire i servizi di accodamento messaggi"},
			//
			// ArchTit-Rintracci
			//
			{"strings of this type must have a length of", "questo tipo di stringa " +
					"dev'essere lunga"},
			//
			// errori di comunicazione col sistema di messaggistica JMS
			{"[C4003]:", // questa frase non dovrebbe esserci come esce agli utenti
					"{C4003}: Impossibile collegarsi alla coda dei messaggi. Verificare che il servizio JMS sia "
							+ "disponibile. Intercettata javax.jms.JMSException/java.net.ConnectException"},
			{"HTTP/1.1 500 Unable to connect to remote system", // questa frase potrebbe presentarsi in altri contesti
					"Il server remoto è raggiungibile ma i servizi offerti non sono disponibili"},
			//
			{"not detected on RESPONSE TOPIC", "perso. E' possibile che l'operazione sia stata eseguita sul server " +
					"remoto ma la risposta non è giunta in tempo. Verificare i dati memorizzati."},
			//
			//
			{"Content is not allowed in prolog.", "Il server ha risposto con un messaggio non XML. Ripetere l'operazione eseguita."}

	};
	// storage individuale
	private Hashtable dictionary_IT = new Hashtable(); // dizionario per l'italiano
	// singleton
	private static Translator instance = null;

	/**
	 * Abbraccia la struttura per il pattern SINGLETON
	 */
	private Translator() {
		// A phrase appearing twice in tab_it keeps its last translation, because put overwrites.
		for (int i = 0; i < tab_it.length; i++) {
			dictionary_IT.put(tab_it[i][0], tab_it[i][1]);
		}
	}

	/**
	 * Restituisce l'istanza di riferimento del pattern SINGLETON
	 *
	 * @return
	 */
	public static Translator getInstance() {
		// Lazy creation without synchronization, so two threads arriving together may each build
		// an instance.
		if (instance == null) {
			instance = new Translator();
		}
		return instance;
	}

	/**
	 * Traduce una stringa in italiano
	 *
	 * @param key la stringa da tradurre
	 * @return la traduzione, se esiste
	 */
	public String translate(String key) {
		// Null in gives null out, so callers can pass nullable messages through.
		if (key == null) {
			return null;
		}

		// Only a whole-string match translates; unknown text comes back unchanged.
		if (dictionary_IT.containsKey(key)) {
			return (String) dictionary_IT.get(key);
		}
		return key;
	}

	/**
	 * Cerca tutte le occorrenze di una data chiave nel dizionario
	 *
	 * @param frase la frase in lingua
	 * @return la traduzione
	 */
	public String scanTranslation(String frase) {
		// Null in gives null out.
		if (frase == null) {
			return null;
		}
		// Table order decides which phrase is replaced first; each replacement restarts the scan
		// from the top of the table.
		for (int i = 0; i < tab_it.length; i++) {
			// The false argument is passed as a match flag to Strings.indexOf; any occurrence
			// anywhere in the text triggers a replacement.
			int pos = Strings.indexOf(frase, tab_it[i][0], false);
			if (pos != -1) {
				// rimpiazza
				String newFrase = Strings.change(frase, tab_it[i][0], tab_it[i][1]);
				// ora cerca su quella
				return scanTranslation(newFrase);
			}
		}
		// nessuna traduzione
		return frase;
	}

}
