/*
 * Groups a collection's elements into Vectors stored in a Hashtable, keyed by the value a
 * GroupByCondition returns for each element. Instances come only from groupBy. get throws
 * IllegalArgumentException for an absent key, and getTable exposes the live table.
 */
package it.ps.utils;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Raccolta di elementi raggruppati per chiave.
 */
public class GroupCollection {
	Hashtable table = new Hashtable();

	private GroupCollection() {
	}

	public Collection get(Object key) {
		if (!table.containsKey(key))
			throw new IllegalArgumentException("chiave " + key + " non presente nel gruppo");

		return (Collection) table.get(key);

	}

	private void put(Object key, Object value) {
		table.put(key, value);
	}

	public static GroupCollection groupBy(Collection elenco, GroupByCondition condizionatore) {
		GroupCollection table = new GroupCollection();

		for (Iterator it = elenco.iterator(); it.hasNext();) {
			Object soggetto = it.next();
			// gli elementi senza condizione vengono scartati
			Object condizione = condizionatore.getCondizione(soggetto);

			if (condizione == null)
				continue;

			Collection v = null;
			try {
				// This calls GroupCollection.get, whose IllegalArgumentException for a new key
				// triggers creating that key's Vector; later elements with the same key reuse it.
				v = (Collection) table.get(condizione);
			} catch (RuntimeException e) {
				v = new Vector();
				table.put(condizione, v);
			}

			v.add(soggetto);
		}

		return table;

	}

	public Hashtable getTable() {
		return this.table;
	}

	public int size() {
		return table.size();
	}

	public Iterator iterator(Object key) {
		return get(key).iterator();
	}

	public Enumeration keys() {
		return table.keys();
	}
}
