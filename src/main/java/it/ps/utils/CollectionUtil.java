package it.ps.utils;

import it.ps.data.StringBase;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Classe statica contenente funzioni di utilt&agrave; per le liste.
 */
public final class CollectionUtil {
	static Logger log = Logger.getLogger(CollectionUtil.class);

	/**
	 * Restituisce una rappresentazione di un array. Utile per effettuare
	 * una rapida dump a console del contenuto.
	 * 
	 * @param arry
	 *            l'array di cui si desidera ottenere la
	 *            rappresentazione.
	 * @return la stringa contenente i dati.
	 */
	public static String getArrayString(Object[] arry) {

		/* check per array null */
		if (arry == null) {
			// Returns the text "null", while the Object overload returns a real null.
			return "null";
		}

		/* check per array vuoto */
		if (arry.length == 0)
			return "[] of 0";

		String s = null;
		StringBuffer sb = new StringBuffer("[ ");

		for (int i = 0; i < arry.length; i++) {
			Object array_element = arry[i];
			sb.append(array_element).append(", ");
		}

		s = sb.toString();

		// Drops the final ", " separator; for {a,b} this gives "[ a, b] size 2".
		s = s.substring(0, s.length() - 2) + "] size " + arry.length;

		return s;
	} /* getArrayString */

	/**
	 * Restituisce una rappresentazione di una Collection o di un array di
	 * stringhe. Utile per effettuare una rapida dump a console del contenuto.
	 * 
	 * @param value
	 *            l'oggetto di cui si desidera ottenere la
	 *            rappresentazione.
	 * @return la stringa contenente i dati, oppure null se value e' null o di
	 *         un tipo non gestito.
	 */
	public static String getArrayString(Object value) {

		/* check per array null */
		if (value == null)
			return null;

		// Only String[] and Collection are accepted; other arrays, such as Integer[], return null.
		if (value instanceof String[])
			value = Arrays.asList((String[]) value);
		else if (value instanceof Collection)
			;
		else
			return null;

		// da qui lavori con val Collection
		Collection val = (Collection) value;

		/* check per lista vuota */
		if (val.size() == 0)
			return "[] size 0";

		StringBuffer s = new StringBuffer("[ ");
		for (Iterator it = val.iterator(); it.hasNext();) {
			Object elem = it.next();
			s.append(elem).append(", ");
		}

		String s1 = s.toString();

		// Also trims the final ", ", so [x] becomes "[ x] size 1".
		return s1.substring(0, s1.length() - 2) + "] size " + val.size();

	} /* getArrayString */

	/**
	 * Determina se un oggetto passato come parametro &egrave; "nullo" oppure
	 * nelle liste e stringhe questi oggetti sono vuoti.
	 * 
	 * @param value
	 *            l'oggetto da testare.
	 * @return true se l'oggetto passato posto &egrave; blank, false altrimenti.
	 */
	public static boolean isBlank(Object value) {
		// This comes before the null check; a StringBase decides its own blankness.
		if (value instanceof StringBase) {
			return ((StringBase) value).isBlank();
		}

		if (value == null)
			return true;

		// Whitespace-only strings count as blank: "  " gives true.
		if (value instanceof String)
			if (((String) value).trim().length() == 0)
				return true;
			else
				return false;

		if (value instanceof Collection)
			if (((Collection) value).size() == 0)
				return true;
			else
				return false;

		if (value instanceof Map)
			if (((Map) value).size() == 0)
				return true;
			else
				return false;

		if (value instanceof String[])
			if (((String[]) value).length == 0)
				return true;
			else
				return false;

		// Any other type, including non-String arrays, is never blank.
		return false;

	} /* isBlank */

	/**
	 * Sostituisce con null tutti gli elementi blank in coda alla lista.
	 * Attenzione: gli elementi blank che precedono un elemento non blank non
	 * vengono toccati.
	 * 
	 * @param value
	 *            la lista da compattare.
	 * @return una nuova lista con gli elementi blank in coda posti a null,
	 *         oppure null se la lista passata e' null o vuota.
	 */
	public static Collection packToNull(Collection value) {
		if (value == null)
			return null;

		if (value.isEmpty())
			return null;

		// Works on a copy, so the caller's collection is not changed; the result is a fixed-size
		// list.
		Object[] arr = value.toArray();
		int len = arr.length;
		// Walks back from the end and stops at the first non-blank, so for [a,"",b,""] only the
		// last element becomes null.
		for (int i = len - 1; i >= 0; i--) {
			Object elem = arr[i];
			if (isBlank(elem)) {
				arr[i] = null;
			} else
				break;
		}

		value = Arrays.asList(arr);

		return value;

	} /* packToNull */

	/**
	 * Compatta una lista rimuovendo tutti gli elementi blank in coda.
	 * Attenzione: gli elementi blank che precedono un elemento non blank non
	 * vengono scartati. Se nella lista sono tutti blank allora viene ritornato
	 * null.
	 * 
	 * @param value
	 *            la lista da compattare.
	 * @return la lista compattata oppure "null": se la lista contiene solo
	 *         elementi blank oppure la lista passata e' null o vuota.
	 */
	public static Collection packToNull(ArrayList value) {
		// This overload changes the list it is given, removing trailing blanks in place.
		if (value == null)
			return null;

		if (value.isEmpty())
			return null;

		int len = value.size();
		// Removing from the end keeps the lower indices valid while the loop runs.
		for (int i = len - 1; i >= 0; i--) {
			Object elem = value.get(i);
			if (isBlank(elem)) {
				// qui rimuovi
				value.remove(i);
			} else
				break;
		}

		// After trimming, an empty list means every element was blank, so null is returned.
		if (isBlank(value))
			return null;

		return value;

	} /* packToNull */

	/**
	 * Aggiunge un elemento blank alla lista di una proprieta' dell' oggetto
	 * passato.
	 * 
	 * @param bean
	 *            l'oggetto cui creare l'elemento blank.
	 * @param listName
	 *            nome della variabile generalmente una lista di nome listName.
	 * @exception IllegalArgumentException
	 *                per ogni errore relativo all'attributo passato.
	 */
	public static void addBlankTo(Object bean, String listName) throws IllegalArgumentException {
		// Validation runs before the reflective lookup, so null arguments give a clear message.
		checkParam(bean, listName);

		ArrayList lista = lookupProperty(bean, listName);

		lista.add(new StringBase());

	} /* addBlankTo */

	/**
	 * Aggiunge un elemento valorizzato alla lista di una proprieta' dell'
	 * oggetto passato.
	 * 
	 * @param bean
	 *            l'oggetto cui aggiungere l'elemento.
	 * @param listName
	 *            nome della variabile generalmente una lista di nome listName.
	 * @param element
	 *            valore dell' elemento.
	 * @exception IllegalArgumentException
	 *                per ogni errore relativo all'attributo passato.
	 */
	public static void addElementTo(Object bean, String listName, String element) throws IllegalArgumentException {
		// A null element is rejected here rather than being wrapped in a StringBase.
		if (element == null) {
			throw new IllegalArgumentException("elemento mancante");
		}

		checkParam(bean, listName);

		ArrayList lista = lookupProperty(bean, listName);

		lista.add(new StringBase(element));

	} /* addElementTo */

	/**
	 * Rimuove un elemento da una lista di una proprieta' dell' oggetto passato.
	 * Rimuovere un elemento diverso dall'ultimo sposta di una posizione tutti
	 * gli elementi successivi.
	 * 
	 * @param bean
	 *            l'oggetto da cui rimuovere l'elemento.
	 * @param listName
	 *            nome della variabile generalmente una lista di nome listName.
	 * @param elementIndex
	 *            l'indice dell' elemento da rimuovere.
	 * @exception IllegalArgumentException
	 *                per ogni errore relativo all'attributo passato.
	 */
	public static void removeElementTo(Object bean, String listName, int elementIndex)
			throws IllegalArgumentException {
		checkParam(bean, listName);

		ArrayList lista = lookupProperty(bean, listName);

		// Only the upper bound is checked; a negative index reaches ArrayList.remove and throws
		// IndexOutOfBoundsException.
		if (elementIndex >= lista.size()) {
			throw new IllegalArgumentException("la lista " + listName + " contiene meno di " + (elementIndex + 1)
					+ " elementi: " + lista.size() + " elementi");
		}

		lista.remove(elementIndex);

	} /* removeElementTo */

	/**
	 * Controlla la validita' dei parametri per relativi metodi.
	 * 
	 * @param bean
	 *            la classe cui e' collegata la collezione "listName".
	 * @param listName
	 *            il nome dell' attributo da esaminare.
	 * @throws IllegalArgumentException
	 *             per ogni errore relativo all'attributo passato.
	 */
	private static void checkParam(Object bean, String listName) throws IllegalArgumentException {
		if (bean == null) {
			throw new IllegalArgumentException("bean mancante");
		}

		if (listName == null) {
			throw new IllegalArgumentException("nome della lista mancante");
		}

	} /* checkParam */

	/**
	 * Ritorna la lista passata come parametro da elaborare. Questa procedura
	 * esegue effettivamente il controllo sul parametro associato ritornando
	 * solo in caso di assenza di errori.
	 * 
	 * @param bean
	 *            l'oggetto che contiene la lista.
	 * @param listName
	 *            nome della variabile generalmente una lista di nome listName.
	 * @return la lista contenuta nella proprieta'.
	 * @throws IllegalArgumentException
	 *             per ogni errore relativo all'attributo passato.
	 */
	public static ArrayList lookupProperty(Object bean, String listName) throws IllegalArgumentException {

		ArrayList list = null;

		try {
			// The property must be an ArrayList and not null; a different List type causes the
			// ClassCastException below.
			list = (ArrayList) PropertyUtils.getProperty(bean, listName);

			if (list == null) {
				throw new IllegalArgumentException("lista non valorizzata");
			}

			return list;

		} catch (ClassCastException ex) {

			throw new IllegalArgumentException("la proprieta' " + listName + " non \u00e8 un del tipo ArrayList");

		} catch (NoSuchMethodException ex) {

			throw new IllegalArgumentException("la proprieta' " + listName + " non \u00e8 stata trovata: " + ex.getMessage());

		} catch (InvocationTargetException ex) {

			throw new IllegalArgumentException("la proprieta' " + listName + " non \u00e8 stata trovata: " + ex.getMessage());

		} catch (IllegalAccessException ex) {

			throw new IllegalArgumentException("la proprieta' " + listName + " non \u00e8 stata trovata: " + ex.getMessage());

		}

	} /* lookupProperty */

	/**
	 * Copia gli elementi di un array in un nuovo array del tipo indicato.
	 * 
	 * @param originale
	 *            l'array da convertire nel tipo.
	 * @param destClass
	 *            il tipo classe in cui effettuare la conversione.
	 * @return l'array convertito; in caso di tipi incompatibili l'errore viene
	 *         registrato e l'array ritornato e' copiato solo in parte.
	 */
	public static Object convertArrayType(Object[] originale, Class destClass) {
		Object elenco = null;

		try {
			// Throws NegativeArraySizeException or NullPointerException if originale or destClass
			// is null.
			elenco = Array.newInstance(destClass, originale.length);

			// An incompatible element stops the copy; System.arraycopy keeps the elements copied
			// before it, so the result is partly filled.
			System.arraycopy(originale, 0, elenco, 0, originale.length);

			return elenco;

		} catch (ArrayStoreException e) {
			log.error("convertArrayType() tipi errati nella conversione da " + originale.getClass() + " -> " + destClass);

			return elenco;
		}

	} /* convertArrayType */

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// Conversione di un aray nel tipo richiesto per mezzo di un origine e della
	// coercizione di un tipo al tipo specificato
	// /////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Cambia il tipo di elementi di un array.
	 * 
	 * @param src
	 *            array originale in cui sono contenuti i dati da convertire al
	 *            tipo.
	 * @param destCls
	 *            tipo destinazione cui convertire i dati contenuti nell'array
	 *            sorgente.
	 * @return l'array argomento convertito nel tipo specificato.
	 */
	public static Object[] changeArrayType(Object[] src, Class destCls) throws Throwable {
		int len = src.length;
		Object[] items = ReflectionUtil.makeArray(destCls, len);

		// The check on items.length also keeps src[0] from being read when the array is empty.
		if (items.length > 0)
			log.info("conversione di " + len + " elementi " + PSUtil.findName(src[0]) + " in "
					+ PSUtil.findName(destCls));

		for (int i = 0; i < len; i++)
			items[i] = ReflectionUtil.instanceObject(destCls, src[i]);

		return items;

	} /* changeArrayType */

	/**
	 * Cambia il tipo di elementi di un array tramite una property. Genera
	 * un nuovo elemento con l'utilizzo di un coercizzatore.
	 * 
	 * @param src
	 *            array originale in cui sono contenuti i dati da convertire al
	 *            tipo.
	 * @param destCls
	 *            tipo destinazione cui convertire i dati contenuti nell'array
	 *            sorgente.
	 * @param property
	 *            il nome della property cui passare il parametro.
	 * @return l'array argomento convertito nel tipo specificato.
	 */
	public static Object[] changeArrayType(Object[] src, Class destCls, String property) throws Throwable {
		int len = src.length;
		Object[] items = ReflectionUtil.makeArray(destCls, len);

		for (int i = 0; i < len; i++)
			items[i] = ReflectionUtil.instanceObject(destCls, property, src[i]);

		return items;

	} /* changeArrayType */

	/**
	 * Genera un array contenente i valori della property generica relativa a
	 * ciascun elemento di un array di partenza.
	 * 
	 * @param src
	 *            array originale in cui sono contenuti i dati da convertire al
	 *            tipo.
	 * @param destCls
	 *            tipo destinazione cui convertire i dati contenuti nell'array
	 *            sorgente.
	 * @param propertyPath
	 *            il percorso della property sull'oggetto relativo all'elemento
	 *            da copiare. Ad esempio your.child.bean convertir&agrave; src[i] in
	 *            src[i].getYour().getChild().getBean().
	 * @return l'array argomento convertito nel tipo specificato.
	 */
	public static Object[] convertChildsArray(Object[] src, Class destCls, String propertyPath) throws Throwable {
		int len = src.length;
		Object[] items = ReflectionUtil.makeArray(destCls, len);

		for (int i = 0; i < len; i++) {
			// Values from the property path are stored as they are; a type mismatch with destCls
			// throws ArrayStoreException.
			Object item = PSUtil.getChildFromPath(src[i], propertyPath);

			items[i] = item;
		}

		return items;

	} /* convertChildsArray */

	/**
	 * Determina se l'oggetto passato non e' null ed &egrave; un array di oggetti.
	 * 
	 * @param obj un oggetto di qualsiasi tipo.
	 * @return true se l'oggetto e' un array, false altrimenti.
	 */
	public static boolean isArray(Object obj) {
		if (obj == null)
			return false;

		// A failed cast is used as the test, so primitive arrays such as int[] give false.
		try {
			// ArrayList porterebbe problemi perche &egrave; una collezione
			Object[] s = (Object[]) obj;

			return true;
		} catch (ClassCastException e) {
			return false;
		}

	} /* isArray */

	/**
	 * Determina se l'oggetto passato non e' null ed &egrave; un array contenente 0 oggetti.
	 * 
	 * @param obj un oggetto di qualsiasi tipo.
	 * @return true se l'oggetto e' un array contenente 0 oggetti, false
	 *         altrimenti.
	 */
	public static boolean isArrayEmpty(Object obj) {
		if (obj == null)
			return false;

		try {
			// ArrayList porterebbe problemi perche &egrave; una collezione
			Object[] s = (Object[]) obj;

			if (s.length == 0)
				return true;
			else
				return false;
		} catch (ClassCastException e) {
			return false;
		}

	} /* isArrayEmpty */

	/**
	 * Determina se l'oggetto passato non e' null ed &egrave; un array contenente almeno 1 oggetto.
	 * 
	 * @param obj un oggetto di qualsiasi tipo.
	 * @return true se l'oggetto e' un array contenente almeno 1 oggetto, false
	 *         altrimenti.
	 */
	public static boolean isArrayNotEmpty(Object obj) {
		if (obj == null)
			return false;

		try {
			// ArrayList porterebbe problemi perche &egrave; una collezione
			Object[] s = (Object[]) obj;

			if (s.length > 0)
				return true;
			else
				return false;
		} catch (ClassCastException e) {
			return false;
		}

	} /* isArrayNotEmpty */

	/**
	 * Genera un collection a partire da una data stringa tokenizzata con i
	 * delimitatori specificati. Nota bene parte da una stringa e non da un
	 * elenco di oggetti, quindi tutto ci&ograve; che esula dai delimitatori viene
	 * inserito nella collezione. Questa funzione si appoggia alla classe
	 * StringTokenizer.
	 * 
	 * @param original
	 *            la stringa da convertire in tabella.
	 * @param delim
	 *            i delimitatori per separare
	 * @return una collection con i tokens della stringa originale separati dai
	 *         delimitatori.
	 */
	public static Collection tokenizeInCollection(String original, String delim) {
		Vector v = new Vector();

		// StringTokenizer never returns empty tokens, so "a,,b" with "," gives [a, b].
		StringTokenizer st = new StringTokenizer(original, delim);

		while (st.hasMoreTokens()) {
			v.add(st.nextToken());
		}

		return v;

	} /* tokenizeInCollection */

	/**
	 * Crea una lista di gruppi di liste. Cio&egrave; tutte le sottocollezioni di n
	 * elementi nella quale le catene sono determinate da una condizione
	 * identificativa.
	 * 
	 * @param elenco
	 *            l'elenco degli elementi da gestire, neanche a dirlo le catene
	 *            sono identificate da chiavi.
	 * @param condizionatore
	 *            la condizione che determina la chiave.
	 * @return la GroupCollection contentente tutti gli elementi.
	 */
	public static GroupCollection groupBy(Collection elenco, GroupByCondition condizionatore) {
		// ritornami tutte le sottocollezioni di n elementi
		// che partono da una condizione testata...
		return GroupCollection.groupBy(elenco, condizionatore);

	} /* groupBy */
}
