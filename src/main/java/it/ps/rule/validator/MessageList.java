/*
 * Collects validator messages grouped by property, keeping for each property a
 * ValidatorMessageItem that holds its message list and the order in which the property first
 * appeared. The sorting readers (get, getItemsCollection, properties) sort items with
 * actionItemComparator on that order. Their output therefore follows the order in which properties
 * were first added, and messages within one property keep their insertion order. Reading through
 * get, get(property) or getItemsCollection sets the accessed flag; properties and size do not.
 */
package it.ps.rule.validator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Classe utilizzata per la lettura dei messaggi generati da un validator.
 */
public class MessageList implements Serializable {

	protected boolean accessed = false;

	protected HashMap messages = new HashMap();

	/**
	 * Next order number for a new property; clear() does not reset it, so later orders stay larger
	 * and the relative ordering still holds.
	 */
	protected int iCount = 0;

	public MessageList() {
	}

	/**
	 * Copies through add(MessageList), which reads the source via properties() and get(property),
	 * so the copy keeps the source's property order and the source is marked as accessed.
	 */
	public MessageList(MessageList messages) {
		this.add(messages);
	}

	public void add(String property, ValidatorMessage message) {
		ValidatorMessageItem item = (ValidatorMessageItem) messages
				.get(property);
		List list = null;

		// A property gets its item and order number only with its first message, so the map never
		// holds an item with an empty list.
		if (item == null) {
			list = new ArrayList();
			item = new ValidatorMessageItem(list, iCount++, property);

			messages.put(property, item);
		} else {
			list = item.getList();
		}

		list.add(message);
	}

	public void add(MessageList messages) {
		if (messages == null) {
			return;
		}

		Iterator props = messages.properties();

		while (props.hasNext()) {
			String property = (String) props.next();
			Iterator msgs = messages.get(property);

			while (msgs.hasNext()) {
				ValidatorMessage msg = (ValidatorMessage) msgs.next();

				add(property, msg);
			}
		}
	}

	public void clear() {
		messages.clear();
	}

	public boolean isEmpty() {
		// An empty map means no messages at all, since items are created only together with a
		// message.
		return messages.isEmpty();
	}

	public Iterator get() {
		accessed = true;

		if (this.messages.isEmpty()) {
			return Collections.EMPTY_LIST.iterator();
		}

		ArrayList results = new ArrayList();
		ArrayList actionItems = new ArrayList();
		Iterator i = this.messages.values().iterator();

		while (i.hasNext()) {
			actionItems.add(i.next());
		}

		// For add("b", m1), add("a", m2), add("b", m3) the items sort as b (order 0) then a (order
		// 1), so the iterator yields m1, m3, m2.
		Collections.sort(actionItems, actionItemComparator);

		Iterator i1 = actionItems.iterator();

		while (i1.hasNext()) {
			ValidatorMessageItem ami = (ValidatorMessageItem) i1.next();

			for (Iterator messages = ami.getList().iterator(); messages
					.hasNext();) {
				results.add(messages.next());
			}
		}

		return results.iterator();
	}

	/**
	 * Same flattening as get(), returned as a new list instead of an iterator; the empty case
	 * returns the shared immutable empty list.
	 */
	public Collection getItemsCollection() {
		accessed = true;
		if (this.messages.isEmpty()) {
			return Collections.EMPTY_LIST;
		}

		ArrayList results = new ArrayList();
		ArrayList actionItems = new ArrayList();
		Iterator i = this.messages.values().iterator();

		while (i.hasNext()) {
			actionItems.add(i.next());
		}

		Collections.sort(actionItems, actionItemComparator);

		Iterator i1 = actionItems.iterator();

		while (i1.hasNext()) {
			ValidatorMessageItem ami = (ValidatorMessageItem) i1.next();

			for (Iterator messages = ami.getList().iterator(); messages
					.hasNext();) {
				results.add(messages.next());
			}
		}

		return results;
	}

	public Iterator get(String property) {
		accessed = true;

		ValidatorMessageItem item = (ValidatorMessageItem) messages
				.get(property);

		if (item == null) {
			return Collections.EMPTY_LIST.iterator();
		} else {
			return item.getList().iterator();
		}
	}

	public boolean isAccessed() {
		return accessed;
	}

	/**
	 * Property names in first-insertion order, read through the same comparator.
	 */
	public Iterator properties() {
		if (messages.isEmpty()) {
			return Collections.EMPTY_LIST.iterator();
		}

		ArrayList results = new ArrayList();
		ArrayList actionItems = new ArrayList();

		for (Iterator i = messages.values().iterator(); i.hasNext();) {
			actionItems.add(i.next());
		}

		Collections.sort(actionItems, actionItemComparator);

		for (Iterator i = actionItems.iterator(); i.hasNext();) {
			ValidatorMessageItem ami = (ValidatorMessageItem) i.next();

			results.add(ami.getProperty());
		}

		return results.iterator();
	}

	public int size() {
		int total = 0;

		for (Iterator i = messages.values().iterator(); i.hasNext();) {
			ValidatorMessageItem ami = (ValidatorMessageItem) i.next();

			total += ami.getList().size();
		}

		return total;
	}

	/**
	 * Verifica la presenza di messaggi per la proprieta' indicata.
	 * 
	 * @param key
	 * @return
	 */
	public boolean containsProperty(String key) {
		return messages.containsKey(key);
	}

	/**
	 * Verifica la presenza di un messaggio con la chiave indicata per la
	 * proprieta' data.
	 * 
	 * @param key
	 * @param messageKey
	 * @return
	 */
	public boolean containsMessage(String key, String messageKey) {
		if (!messages.containsKey(key))
			return false;

		ValidatorMessageItem item = (ValidatorMessageItem) messages.get(key);
		List lista = item.getList();

		for (Iterator it = lista.iterator(); it.hasNext();) {
			ValidatorMessage message = (ValidatorMessage) it.next();

			// Matches on the message key only and stops at the first match.
			if (message.getKey().equals(messageKey))
				return true;
		}

		return false;
	}

	public int size(String property) {
		ValidatorMessageItem item = (ValidatorMessageItem) messages
				.get(property);

		return (item == null) ? 0 : item.getList().size();
	}

	public String toString() {
		return messages.toString();
	}

	/**
	 * Sorts ascending by order; the subtraction cannot overflow because orders start at 0 and only
	 * grow by one per new property.
	 */
	private static final Comparator actionItemComparator = new Comparator() {
		public int compare(Object o1, Object o2) {
			return ((ValidatorMessageItem) o1).getOrder()
					- ((ValidatorMessageItem) o2).getOrder();
		}
	};

}
