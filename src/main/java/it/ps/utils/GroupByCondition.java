package it.ps.utils;

/**
 * Interfaccia per la condizione che permette il raggruppamento e la relativa
 * collezione dentro.
 */
public interface GroupByCondition {
	/**
	 * Ritorna la condizione utilizzata per determinare la classe di
	 * appartenenza per l'oggetto analizzato
	 * 
	 * @param soggetto
	 *            un oggetto generico da determinare
	 * @return l'oggetto rappresentante la classe determinata
	 */
	public Object getCondizione(Object soggetto);
}
