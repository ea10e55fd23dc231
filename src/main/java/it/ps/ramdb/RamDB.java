/*
 * In-memory store that maps each string key to an ArrayList of objects. The add method creates a
 * key's list on first use. Every index-based method goes through retrieveList, so an absent key
 * raises KeyNotFoundException before any index is checked. Positions are plain list indices, so
 * removing an element shifts every later element down by one.
 */
package it.ps.ramdb;

import it.ps.KeyNotFoundException;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Archivio in memoria: ogni chiave fa riferimento ad una lista di oggetti.
 */
public class RamDB implements VirtualDAO {

	/**
	 * A Hashtable rejects null keys, so passing null as a key to any method throws
	 * NullPointerException.
	 */
	private Hashtable tabella = new Hashtable();

	/**
	 * Accoda obj alla lista della chiave, creando la chiave se manca.
	 */
	public void add(String key, Object obj) {
		ArrayList lista = (ArrayList) tabella.get(key);
		if (lista == null) {
			lista = new ArrayList();
			tabella.put(key, lista);
		}
		lista.add(obj);
	}

	/**
	 * After a removal, indices of later elements drop by one, so an index read earlier may now
	 * point at a different object.
	 */
	public Object remove(String key, int index) throws KeyNotFoundException, IndexOutOfBoundsException {
		return retrieveList(key).remove(index);
	}

	/**
	 * Drops the key together with its whole list. Calling it a second time for the same key throws
	 * KeyNotFoundException.
	 */
	public void removeAll(String key) throws KeyNotFoundException {
		if (tabella.remove(key) == null)
			throw new KeyNotFoundException("Chiave " + key + " non presente");
	}

	public void update(String key, int index, Object obj) throws KeyNotFoundException, IndexOutOfBoundsException {
		retrieveList(key).set(index, obj);
	}

	public Object retrieve(String key, int index) throws KeyNotFoundException, IndexOutOfBoundsException {
		return retrieveList(key).get(index);
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by the store. A key
	 * whose list has been emptied by remove still counts as present.
	 */
	public ArrayList retrieveList(String key) throws KeyNotFoundException {
		ArrayList lista = (ArrayList) tabella.get(key);
		if (lista == null)
			throw new KeyNotFoundException("Chiave " + key + " non presente");
		return lista;
	}

	public boolean isPresent(String key) {
		return tabella.containsKey(key);
	}
}
