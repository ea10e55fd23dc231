package it.ps.ramdb;

import it.ps.KeyNotFoundException;

import java.util.ArrayList;

public interface VirtualDAO {

	/**
	 * Adds obj under key; KeyNotFoundException is declared here as well as on the lookups, so
	 * callers of add must handle it.
	 */
	public void add(String key, Object obj) throws KeyNotFoundException;
	
	/**
	 * Elimina l'oggetto da un RamDB
	 * @param key identificativo rif ad una lista o ad un oggetto
	 * @param index intero se key identifica un array,
	 * valutare se < 0 significa: qualsiasi posizione
	 * valore intero a cui fa riferimento key indipendentemente
	 * dal tipo di chiave
	 * 
	 * @return l'oggetto eliminato
	 */
	public Object remove(String key, int index) throws KeyNotFoundException, IndexOutOfBoundsException;
	/**
	 * Removes everything referenced by key; the declared exceptions match those of remove.
	 */
	public void removeAll(String key) throws KeyNotFoundException, IndexOutOfBoundsException;
	
	/**
	 * aggiornamento dati di una chiave passata
	 * @param key identificativo rif ad una lista o ad un oggetto
	 * @param index valore intero a cui fa riferimento key indipendentemente dal tipo di chiave
	 * @param obj il nuovo valore
	 */
	public void update(String key, int index, Object obj) throws KeyNotFoundException, IndexOutOfBoundsException;

	/**
	 * recupera dati di una chiave passata
	 * @param key identificativo rif ad una lista o ad un oggetto
	 * @param index posizione dell'elemento
	 * @return l'oggetto recuperato
	 */
	public Object retrieve(String key, int index) throws KeyNotFoundException, IndexOutOfBoundsException;

	/**
	 * Returns the whole list stored under key, as a raw ArrayList.
	 */
	public ArrayList retrieveList(String key) throws KeyNotFoundException;

	/**
	 * Reports whether key exists; unlike the other methods it declares no KeyNotFoundException.
	 */
	public boolean isPresent(String key);
	
}
