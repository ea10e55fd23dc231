package it.ps.castor.linkers;

import it.ps.castor.CastorExtensions;
import it.ps.castor.CastorManager;
import it.ps.castor.CastorObject;
import it.ps.castor.CastorProperty;
import it.ps.data.CommonData;
import it.ps.data.MultidefEntity;
import it.ps.utils.CollectionUtil;
import it.ps.utils.PSUtil;
import it.ps.utils.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Copies values from the source form into Castor-style beans. Plain properties are copied one by
 * one and complex children are built recursively, either along a selector path or by completing
 * every attribute.
 */
public class DataFiller extends Filler {

	Logger	log	= Logger.getLogger(getClass());

	public DataFiller(CommonData sourceForm, Class classToAnalize, CastorExtensions extensions) throws Exception {
		super(sourceForm, classToAnalize, extensions);
	}

	/**
	 * <p>
	 * Converte il valore passato nel tipo destinazione <code>destinazione</code>.
	 * </p>
	 * 
	 * <p>
	 * Il converter associato alla property <code>propertyName</code> verrà reperito dalla configurazione e se presente
	 * provvederà alla conversione del valore. Se il converter non è valido viene lanciata una <code>UnlinkedObjectException</code>.
	 * </p>
	 * 
	 * L'uso dei converter dipende dalla configurazione {@link CastorExtensions}. Ogni Converter è associato ad una property.
	 * 
	 * @param propertyName
	 *          property name
	 * @param value
	 *          value to convert
	 * @param destinazione
	 *          target object
	 * @return the converted value
	 * @throws UnlinkedObjectException
	 * @see CastorExtensions
	 */
	private Object convert(String propertyName, Object value, Object destinazione) throws UnlinkedObjectException {
		// Starts empty so the error logs in the catch blocks can print it even when the failure
		// happens before the composite name is built.
		String proprietaComposta = "";
		try {

			Converter conv = null;
			// A multidef key picks the converter registered under the entity key for this
			// destination. Otherwise the bare property name is used.
			if (isKeyMultidef(propertyName, destinazione)) {
				conv = getConverter(MultidefEntity.makeKey(propertyName, destinazione));
			} else {
				conv = getConverter(propertyName);
			}
			if (conv != null) {
				log.info(new StringBuffer("   Utilizzo del converter ").append(conv.getClass().getName()).append(" per ").append(propertyName)
						.toString());
				// The target class passed to the converter is the destination object's class, not
				// the type of the property being set.
				return conv.convert(destinazione.getClass(), value);
			}

			// riprova resolvendo il nome proprietà
			proprietaComposta = new StringBuffer(String.valueOf(PSUtil.findName(destinazione))).append(".").append(propertyName).toString();
			conv = getConverter(proprietaComposta);
			if (conv != null) {
				log.info(new StringBuffer("   Utilizzo del converter ").append(conv.getClass().getName()).append(" per ").append(propertyName)
						.toString());
				return conv.convert(destinazione.getClass(), value);
			}

			// nessun converter: il valore viene restituito così com'è
			return value;

		} catch (ConversionException ex) {
			log
					.error(new StringBuffer("   [CONVERT:ConversionException] conversione della proprietà ").append(propertyName).append("=")
							.append(value).append(" nella proprietà '").append(proprietaComposta).append("' di ")
							.append(PSUtil.findName(destinazione)).toString());
			// A ConversionException is turned into UnlinkedObjectException. Callers rethrow that
			// type instead of logging it, so a bad value format stops the whole fill.
			throw new UnlinkedObjectException(new StringBuffer("Formato non valido per ").append(propertyName).append(": ").append(value)
					.toString());
		} catch (Throwable e) {
			log
					.error(new StringBuffer("   [CONVERT:Throwable] conversione della proprietà ").append(propertyName).append("=").append(value)
							.append(" nella proprietà '").append(proprietaComposta).append("' di ").append(PSUtil.findName(destinazione))
							.toString(), e);
			// Any other failure inside a converter is reported the same way as a format error,
			// with the cause only in the log.
			throw new UnlinkedObjectException(new StringBuffer("Formato non valido per ").append(propertyName).append(": ").append(value)
					.toString());
		}
	}

	/**
	 * <p>
	 * Copia il valore dalla <code>sourceForm</code> alla property <code>propertyName</code> di <code>dest</code>.
	 * </p>
	 * 
	 * <p>
	 * Per ottenere l'oggetto convertito sarà eseguita una chiamata a
	 * {@link #convert(String, Object, Object)}.
	 * </p>
	 * 
	 * @param propertyName
	 *          property to move
	 * @param dest
	 *          target object
	 * @return true if data has been setted
	 */
	private boolean move(String propertyName, Object dest) throws UnlinkedObjectException, Throwable {
		String msg = "";
		// A null destination is rejected before any lookup. isKeyMultidef and convert both depend
		// on dest.
		if (dest == null) {
			throw new IllegalArgumentException(
					new StringBuffer("Impossibile muovere la proprietà ").append(propertyName).append(": destinazione sconosciuta (null)")
							.toString());
		}
		Object value = null;
		Object newValue = null;
		boolean isMultidef = isKeyMultidef(propertyName, dest);
		String alias = propertyName;
		// For a multidef property the value is read from the source form under the entity alias,
		// while conversion and setting still use propertyName.
		if (isMultidef) {
			MultidefEntity entity = findMultidefEntity(propertyName, dest);
			alias = entity.getAlias();
			log.info(new StringBuffer("   move(String,Object): utilizzo multidef ").append(entity).toString());
		}

		try {
			// 1. ottiene il valore della property
			Object dirtyValue = getPropertyValue(alias);
			// pulisce il valore
			value = clean(dirtyValue);

			// A blank value, or a list that is blank, is never moved. The method returns false so
			// the caller does not count it as filled.
			if (CollectionUtil.isBlank(value)) {
				log.info(new StringBuffer("   blank not moved for ").append(propertyName).toString());
				return false;
			}

			// 2. effettua la conversione
			newValue = convert(propertyName, value, dest);

			// A converter may return null to say the value should not be set. This counts as not
			// moved rather than as an error.
			if (newValue == null) {
				log.info(new StringBuffer("   move(String,Object): ").append(propertyName).append(" non seguito: valore null").toString());
				return false;
			}

			// 3. setta il valore nell'oggetto dest
			if (setProperty(propertyName, dest, newValue)) {
				log.info(new StringBuffer("   move(String,Object): di ").append(newValue).append(" in ").append(propertyName)
						.append(" eseguito.").toString());
				return true;
			}
			msg = new StringBuffer("skip ").append(propertyName).append(": Simple Type").toString();
		} catch (NoSuchMethodException ex) {
			log.error(new StringBuffer("   move(String,Object): La proprietà presente in DataMap '").append(propertyName).append(
					"' non risulta definita nel bean CommonDataForm. Verificare la definizione esatta della proprietà nel documento").toString());
			// Rethrown after logging. fill() catches it per property and goes on with the other
			// properties.
			throw ex;
		} catch (UnlinkedObjectException ex) {
			log.error(new StringBuffer("   move(String,Object): La proprietà '").append(propertyName).append("' contiene valori non consentiti")
					.toString());
			// Rethrown unchanged so callers can let format errors escape while absorbing other
			// failures.
			throw ex;
		} catch (Throwable e) {
			log.error(new StringBuffer("   move(String,Object): CommonDataForm:").append("String").append(" -> ").append(
					(dest == null) ? "<destination unknown>" : PSUtil.findName(dest)).append(": ").append(propertyName).append("=").append(value)
					.toString());
			throw e;
		}
		// Only reached when setProperty returns false. setProperty as written either returns true
		// or throws, so this is a fallback.
		log.warn(new StringBuffer("   move(String,Object): ").append(propertyName).append(" non eseguito ").append(msg).toString());
		return false;
	}

	/**
	 * Setta il valore nella property.
	 * 
	 * @param propertyName
	 *          property to set
	 * @param dest
	 *          target object
	 * @param newValue
	 *          value to set
	 * @return true if value set correctly (otherwise an Exception is thrown)
	 */
	private boolean setProperty(String propertyName, Object dest, Object newValue) throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, IllegalArgumentException, InstantiationException {
		try {
			// settare solo le proprietà semplici
			CastorProperty cp = new CastorProperty(map.getFrameworkPackage(), dest.getClass(), propertyName);
			log.info(new StringBuffer("   setProperty(...): ").append(cp).toString());
			if (cp.isCastorArray()) {
				// The cast to Object[] throws ClassCastException if the converted value is not an
				// array. Callers catch it as a generic Throwable.
				PropertyUtils.setProperty(dest, propertyName, (Object[]) newValue);
			} else {
				PropertyUtils.setProperty(dest, propertyName, cp.newValue(newValue));
			}
			return true;
		} catch (IllegalArgumentException ex) {
			// newValue is non-null here because move() returns before calling this method when
			// newValue is null.
			log.error(new StringBuffer("   setProperty(...): Impossibile settare il valore '").append(newValue.getClass().getName()).append(
					" nella proprietà '").append(propertyName).append("'. Aggiornare DataMap.formFields con la chiave '").append(PSUtil.findName(dest))
					.append("'").toString());
			throw new IllegalArgumentException(new StringBuffer("Impossibile settare il valore '").append(newValue.getClass().getName()).append(
					" nella proprietà '").append(propertyName).append("':").append(ex.getMessage()).toString());
		}
	}

	private Object clean(Object value) {
		// Blank input becomes null, so the blank check in move() also covers values that clean
		// reduces.
		if (CollectionUtil.isBlank(value)) {
			return null;
		} else {
			if (value instanceof ArrayList) {
				ArrayList cleanList = (ArrayList) value;
				// The list is cloned before packing so that packToNull does not change the list
				// still held by the source form.
				ArrayList clonedCleanList = (ArrayList) cleanList.clone();
				return CollectionUtil.packToNull(clonedCleanList);
			} else {
				return value;
			}
		}
	}

	/**
	 * <p>
	 * Reperisce i dati da {@link #sourceForm sourceForm} e li sistema nell'oggetto <code>toFill</code>.
	 * </p>
	 * 
	 * <p>
	 * Vengono riempiti i Castor Types e le proprietà movibili. Per ogni proprietà verrà cercato un converter e, se presente,
	 * verrà eseguito il {@link org.apache.commons.beanutils.Converter#convert(Class,Object)}.
	 * Se un converter non esiste, verrà copiata la proprietà così com'è.
	 * </p>
	 * 
	 * <p>
	 * Ogni proprietà è mappata dalle informazioni caricate nella cache {@link #cache}.
	 * </p>
	 * 
	 * @param toFill
	 *          object to fill
	 * @return true when object properties have been set
	 */
	public boolean fill(Object toFill) throws IllegalArgumentException, InvocationTargetException, IllegalAccessException, NoSuchMethodException,
			InstantiationException, UnlinkedObjectException {
		// 1. Trova la classe castor che deve essere riempita
		String type = PSUtil.findName(toFill);
		log.info(new StringBuffer("  fill(Object): filling ").append(type).append("...").toString());
		// Class metadata comes from the cache. A class that is not in the cache gives false and no
		// properties are touched.
		CastorObject infoObj = cache.findSBNMarcObject(toFill.getClass());
		if (infoObj == null) {
			log.error(new StringBuffer("Info non trovate per ").append(toFill.getClass()).append(
					". Controllare il caricamento della cache nel Filler").toString());
			return false;
		}
		return fill(infoObj, toFill);
	}

	/**
	 * Riempie i Castor Types e le proprietà movibili di <code>toFill</code>.
	 * 
	 * @param infoObj
	 * @param toFill
	 * @throws UnlinkedObjectException
	 */
	private boolean fill(CastorObject infoObj, Object toFill) throws UnlinkedObjectException {
		// Each step ORs into filled, so one property set successfully is enough for a true result.
		boolean filled = false;

		// 2. riempie tutti i TYPES
		try {
			// A failure while filling Castor types is only logged, so the moveable properties are
			// still tried.
			filled |= fillSimpleTypes(toFill);
		} catch (Throwable ex) {
			log.error(new StringBuffer("fill(CastorObject,Object): Una o più proprietà Types non sono state settate in ").append(
					PSUtil.findName(toFill)).append(": ").append(ex.getMessage()).append(" (").append(PSUtil.findName(ex)).append(")").toString());
		}

		// 3. riempie tutte le proprietà semplici e simple-array
		CastorProperty[] properties;
		try {
			properties = infoObj.getCastorProperties(CastorProperty.moveableFilter);
		} catch (Throwable e) {
			log.error(e);
			return filled;
		}
		for (int i = 0; i < properties.length; i++) {
			String name = properties[i].getPropertyName();
			log.info(new StringBuffer("   moving: ").append(properties[i]).append("...").toString());
			try {
				filled |= move(name, toFill);
			} catch (UnlinkedObjectException e) {
				// UnlinkedObjectException is the only exception that aborts the loop. All others
				// skip just the failing property.
				throw e;
			} catch (Throwable ex) {
				log.error(new StringBuffer("fill(CastorObject,Object): Proprietà '").append(name).append("' non mossa in ").append(
						PSUtil.findName(toFill)).append(": ").append(ex.getMessage()).append(" (").append(PSUtil.findName(ex)).append(")").toString());
			}
		}
		return filled;
	}

	/**
	 * Valorizza in <code>toFill</code> tutti gli attributi che sono Castor Types.
	 * 
	 * @param toFill
	 * @throws Throwable
	 */
	private boolean fillSimpleTypes(Object toFill) throws Throwable {
		boolean filled = false;
		// Every field, including those found by getAllFields beyond the declared ones, is checked
		// for being a Castor type.
		Field[] attributi = ReflectionUtil.getAllFields(toFill);
		Object formValue = null;
		for (int i = 0; i < attributi.length; i++) {
			Field campo = attributi[i];
			if (CastorManager.getInstance().isCastorType(campo)) {
				try {
					String propertyName = CastorManager.getInstance().normalizePropertyName(campo.getName());
					formValue = instanceType(campo);
					if (formValue != null) {
						// Only set when the form has a value and valueOf produced an instance. A
						// null form value leaves the field as it is.
						PropertyUtils.setProperty(toFill, propertyName, formValue);
						log.info(new StringBuffer("   fillSimpleTypes(").append(PSUtil.findName(toFill)).append("): ").append(campo.getName())
								.append(" di ").append(PSUtil.findName(toFill)).append(" è stato valorizzato con :").append(formValue).toString());
						filled = true;
					}
				} catch (Throwable e) {
					log.error(new StringBuffer("   fillSimpleTypes(").append(PSUtil.findName(toFill)).append("): ").append(campo.getName()).append(
							" di ").append(PSUtil.findName(toFill)).append(" non è stato valorizzato per :").append(PSUtil.getErrorMessage(e))
							.toString());
				}
			}
		}
		return filled;
	}

	/**
	 * Istanzia un Castor Type tramite la valueOf(String)
	 * 
	 * @param field
	 * @param value
	 * @return
	 * @throws Throwable
	 */
	private Object makeSimpleType(Field field, Object value) throws Throwable {
		if (field != null)
			log.debug(new StringBuffer("makeSimpleType(Field,Object): creazione del Castor Type ").append(field.getName()).append(" con valore ")
					.append(value).toString());
		Class type = field.getType();
		// The field type must declare a static valueOf(String). Otherwise NoSuchMethodException
		// propagates to the caller.
		Method valueOf = type.getDeclaredMethod("valueOf", new Class[] { String.class });
		try {
			// The receiver is ignored because valueOf is static. A value that is not a String
			// makes invoke throw IllegalArgumentException.
			return valueOf.invoke(field.getType(), value);
		} catch (InvocationTargetException e) {
			// A failed valueOf is rethrown with its real cause, unless the value is null or a
			// blank String. Those are treated as an optional field and give null.
			if (value != null && (!(value instanceof String) || !PSUtil.isNullOrBlank(value))) {
				log.error(new StringBuffer("makeSimpleType(Field,Object): ").append(field.getName()).append(" con valore ").append(value).append(
						": InvocationTargetException: ").append(e.getMessage()).toString());
				throw e.getTargetException();
			}
			log.info(new StringBuffer("     >> skip ").append(field.getName()).append(" con valore ").append(value).append(": Opzionale").toString());
			return null;
		} catch (IllegalArgumentException e) {
			log.error(new StringBuffer("makeSimpleType(Field,Object): ").append(field.getName()).append(" con valore ").append(value).append(
					": IllegalArgumentException: ").append(e.getMessage()).toString());
			throw e;
		}
	}

	/**
	 * Compila l'oggetto <code>parent</code> usando il selector di default.
	 * 
	 * @param parent
	 * @return
	 */
	public boolean completeObject(Object parent) {
		// Uses the default selector, so exclusions defined there still apply to this full
		// completion.
		return completePath(PathSelector.DEF_SELECTOR, parent);
	}
	
	/**
	 * Compila l'oggetto padre ed i suoi attributi.
	 * 
	 * 
	 * @param selector
	 * @param oggettoCorrente
	 * @return
	 */
	private boolean completePath(PathSelector selector, Object oggettoCorrente) {
		// 1. riempie tutti i campi dell'oggetto (foglia)
		boolean filled = gestisciFoglie(oggettoCorrente);

		// 2. gestisce i nodi dell'oggetto
		boolean linked = gestisciNodi(selector, oggettoCorrente);

		// The object counts as completed if either its own leaves were filled or at least one
		// child node was linked.
		if (!linked && !filled)
			return false;
		return true;
	}

	/**
	 * Riempie i valori delle property di parent.
	 * 
	 * @param parent
	 * @return
	 */
	private boolean gestisciFoglie(Object parent) {
		boolean filled = false;
		try {
			filled = fill(parent);
		} catch (Exception e) {
			log.error(new StringBuffer("gestisciFoglie(Object): fill(").append(parent.getClass().getName()).append(") fallito").append(
					" attributi non valorizzati: ").append(e.getClass().getName()).append("-").append(e.getMessage()).toString());
		}
		// An empty fill is only reported for Castor arrays. For other objects an empty fill is
		// normal.
		if (!filled && CastorManager.getInstance().isCastorArray(parent))
			log.error(new StringBuffer("completePath(PathSelector,Object): linkChilds.fill(").append(parent.getClass().getName()).append(
					") fallito. Array di Oggetti Castor").toString());
		return filled;
	}

	/**
	 * Crea e collega a <code>parent</code> i suoi attributi complessi.
	 * 
	 * @param selector
	 * @param parent
	 * @return
	 */
	private boolean gestisciNodi(PathSelector selector, Object parent) {
		boolean linked = false;

		CastorObject infoObj = cache.findSBNMarcObject(parent.getClass());
		if (infoObj == null) {
			log.error(new StringBuffer("Info non trovate per ").append(parent.getClass()).append(
					". Controllare il caricamento della cache nel Filler").toString());
			return false;
		}

		// 1. cerca solamente quelle proprietà elencate in ClassMap
		CastorProperty[] properties;
		try {
			// Only properties outside the moveable filter are candidates for child nodes. Moveable
			// ones were already handled by fill().
			properties = infoObj.getCastorProperties(CastorProperty.unamoveableFilter);
		} catch (Throwable e) {
			log.error(e);
			return linked;
		}
		// strategia di ricerca
		Vector search = new Vector(properties.length);
		for (int i = 0; i < properties.length; i++) {
			search.add(properties[i].getPropertyName());
		}
		// 2. cerca tutti i children dell'oggetto
		Field[] attributi = ReflectionUtil.getAllFields(parent);
		for (int i = 0; i < attributi.length; i++) {
			String property = CastorManager.getInstance().normalizePropertyName(attributi[i].getName());
			if (search.contains(property)) {
				// esegue il link (dall'oggetto selezionato all'oggetto padre)
				if (CastorManager.getInstance().isCastorObject(attributi[i]) && !skip(selector, PSUtil.findName(parent), attributi[i], property)) {
					try {
						// Castor types are normally set by fillSimpleTypes. This branch exists
						// only for a type that is also listed among the non-moveable properties.
						if (CastorManager.getInstance().isCastorType(attributi[i])) {
							// ATTENZIONE: non deve mai accadere perchè fatto da fillSimpleTypes()
							// settare i simple types
							log
									.error(new StringBuffer(" !!@@?? La proprietà ").append(property).append(
											" probabilmente è stata già trattata. Se si è giunti qui verificare il perchè").toString());
							Object child = instanceType(attributi[i]);
							if (child != null) {
								PropertyUtils.setProperty(parent, property, child);
								linked = true;
							}
						} else {
							Object child = instanceObject(attributi[i]);
							// The child is built recursively before the result is ORed in. It is
							// attached to the parent only if something inside it was filled or
							// linked.
							linked |= completeAndLink(selector, parent, property, child);
						}
					} catch (NullPointerException e) {
						log.error(new StringBuffer("completePath(PathSelector,Object): new instance di ").append(parent.getClass().getName())
								.append(" fallito").append(" childs non valorizzati: ").append(e.getClass().getName()).append("-").append(
										e.getMessage()).toString());
						e.printStackTrace();
					} catch (Throwable e) {
						log.error(new StringBuffer("completePath(PathSelector,Object): new instance di ").append(parent.getClass().getName()).append(
								" fallito").append(" childs non valorizzati: ").append(e.getClass().getName()).append("-").append(e.getMessage())
								.toString());
					}
				}
			}
		}
		return linked;
	}
	private boolean completeAndLink(PathSelector selector, Object parent, String property, Object child) throws InvocationTargetException,
			IllegalAccessException, NoSuchMethodException, InstantiationException {
		// Empty children are not attached, so the output does not get empty complex elements.
		boolean linked = completePath(selector, child);
		if (linked)
			PropertyUtils.setProperty(parent, property, child);
		return linked;
	}

	private boolean skip(PathSelector selector, String className, Field field, String property) {
		if (selector == null)
			return false;
		// The exclusion key is "<className>.<property>". A null class name becomes "null".
		boolean skipped = selector.isExcluded(new StringBuffer(String.valueOf(className)).append(".").append(property).toString());
		if (skipped)
			log.info(new StringBuffer("skipped: ").append(className).append(".").append(property).toString());
		return skipped;
	}

	/**
	 * <p>
	 * Propaga i linking di <code>parent</code> lungo il path principale del selector.
	 * </p>
	 * 
	 * @param selector
	 *          effettua scelte sul path castor tra quelli possibili
	 * @param parent
	 * @return
	 */
	public boolean linkSelectedPath(PathSelector selector, Object parent) throws UnlinkedObjectException {
		int STARTPOINT = 0;
		// The path is walked from index 0. Each linked child moves the position forward by one.
		return linkSelectedChilds(selector, parent, selector.getMainPath(), STARTPOINT);
	}

	/**
	 * Rifinisce parent seguendo l'elemento <code>pos</code> del path.
	 * 
	 * Non può essere mai passato nulla come parent, sottoforma di stringa vuota.
	 * 
	 * 
	 * @param selector
	 * @param parent
	 * @param path
	 * @param pos
	 * @return
	 */
	private boolean linkSelectedChilds(PathSelector selector, Object parent, Vector path, int pos) throws UnlinkedObjectException {
		if (parent == null || (parent instanceof String && ((String) parent).length() == 0))
			throw new IllegalArgumentException(new StringBuffer("Il parent [").append(parent).append(
					"] non è valido. Posizione in PathSelector=[").append(pos).append("]").toString());
		log.info(new StringBuffer("linkSelectedChilds(").append(parent.getClass().getName()).append(") con elemento ").append(pos).append(" di ")
				.append(path).toString());
		// Reaching the end of the path means nothing more to link at this level.
		if (pos >= path.size())
			return false;

		// 1. gestione dei child
		String property = (String) path.elementAt(pos);
		// The marker "complete_path:" in the path switches from following the selected path to
		// completing the whole object at this point.
		if (PathSelector.COMPLETE_PATH.equals(property)) {
			// completa l'intero oggetto parent con i suoi attributi
			return completePath(selector, parent);
		}

		String childName = selector.getChildName(property);
		boolean linked = false;
		// 2. in caso al child seguono degli attributi, prendi anche questi
		boolean filled = false;
		// Choice objects are not filled with their own properties here. Only the selected child is
		// linked into them.
		if (!CastorManager.getInstance().isCastorChoice(parent))
			try {
				filled = fill(parent);
			} catch (UnlinkedObjectException ex) {
				// un formato non valido ferma il link, come in completeObject
				throw ex;
			} catch (Exception e) {
				log.error(new StringBuffer("linkSelectedChilds(").append(parent.getClass().getName()).append(") fallito").append(
						" attributi non valorizzati: ").append(e.getClass().getName()).append(":").append(e.getMessage()).toString());
			}

		linked = linkAttribute(selector, parent, path, pos, childName);
		if (!linked && !filled)
			return false;
		return true;
	}

	/**
	 * Se childName è disponibile nella Classe dell'oggetto parent allora lo crea e viene rifinito. Se è solo un attributo viene mosso.
	 * 
	 * @param selector
	 * @param parent
	 * @param path
	 * @param pos
	 * @param childName
	 * @return
	 * @throws UnlinkedObjectException
	 */
	private boolean linkAttribute(PathSelector selector, Object parent, Vector path, int pos, String childName) throws UnlinkedObjectException {
		log.info(new StringBuffer("linkAttribute(PathSelector,").append(PSUtil.findName(parent)).append(",").append(path).append(",").append(pos)
				.append(",").append(childName).append(")").toString());
		boolean linked = false;
		try {
			Field attributo = findField(parent, childName);
			// A field that is neither a Castor object nor a Castor type is a plain attribute, so
			// its value is copied and the method returns true whatever the move result.
			if (!CastorManager.getInstance().isCastorObject(attributo) && !CastorManager.getInstance().isCastorType(attributo)) {
				moveBeanAttribute(parent, childName);
				return true;
			}
			linked = linkCastorAttribute(selector, parent, path, pos, childName, attributo);
		} catch (UnlinkedObjectException ex) {
			throw ex;
		} catch (NoSuchFieldException e) {
			log.error(new StringBuffer("linkAttribute(...):").append(parent.getClass().getName()).append(" Proprietà non trovata: ").append(e
					.getClass().getName()).append("-").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		return linked;
	}

	/**
	 * Effettua il move della property <code>childName</code>.
	 * 
	 * @param parent
	 * @param childName
	 * @throws UnlinkedObjectException
	 */
	private void moveBeanAttribute(Object parent, String childName) throws UnlinkedObjectException {
		log.warn(new StringBuffer("moveBeanAttribute(Object,String): ").append(childName).append(" non e' un attributo SBN dell'oggetto ").append(
				parent.getClass().getName()).append(". forzatura move()").toString());
		try {
			// prova a settare l'attributo con il Filler
			boolean moved = move(childName, parent);
			if (!moved)
				log.warn(new StringBuffer("moveBeanAttribute(Object,String): per ").append(childName).append(
						" la forzatura non  è riuscita").toString());
		} catch (UnlinkedObjectException e) {
			// Format errors stay fatal even on this forced move. Every other failure is only a
			// warning.
			throw e;
		} catch (Throwable e) {
			log.warn(new StringBuffer("moveBeanAttribute(Object,String): ").append(childName).append(" non e' stato mosso in ").append(
					parent.getClass().getName()).append(" per ").append(e.getMessage()).toString());
		}
	}

	private boolean linkCastorAttribute(PathSelector selector, Object parent, Vector path, int pos, String childName, Field attributo)
			throws UnlinkedObjectException {
		boolean linked = false;
		
		// contiene il target : utile in caso di estensione
		Object child;
		
		try {
			String basePropertyName = childName;
			
			// in caso di estensione genera un'oggetto diverso da quello reperito
			if (selector.existExtensionFor(childName)) {
				childName = selector.getExtensionFor(basePropertyName);
				log.info(new StringBuffer("linkCastorAttribute(...):    ->    crea l'estensione '").append(childName).append("' per l'attributo '")
						.append(basePropertyName).append("' di ").append(PSUtil.findName(parent)).toString());
				child = instanceExtensionFor(childName);
			} else {
				child = instanceObject(attributo);
			}
			log.info(new StringBuffer("linkCastorAttribute(...):    ->    ").append(PSUtil.findName(parent)).append(".").append(PSUtil.findName(child)).toString());
			
			// Recursion advances one step along the path with the new child as parent.
			linked = linkSelectedChilds(selector, child, path, pos + 1);
			
			// The child is attached even when the rest of the path linked nothing, unlike
			// completeAndLink. Only the returned flag reflects that.
			PropertyUtils.setProperty(parent, basePropertyName, child);
		} catch (UnlinkedObjectException ex) {
			throw ex;
		} catch (NullPointerException e) {
			log.error(new StringBuffer("linkCastorAttribute(").append(parent.getClass().getName()).append(") fallito").append(
					" childs non valorizzati: ").append(e.getClass().getName()).append("-").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (Exception e) {
			// NoSuchMethodException,InstantiationException se i form non contiene ancora questo oggetto pendente , etc
			// linked sarà settato a false ed il link <parent--child> non avviene
			log.error(new StringBuffer("linkCastorAttribute(").append(parent.getClass().getName()).append(") fallito").append(
					" childs non valorizzati: ").append(e.getClass().getName()).append("-").append(e.getMessage()).toString());
		}
		return linked;
	}

	private Field findField(Object parent, String property) throws NoSuchFieldException {
		Field[] attributi = ReflectionUtil.getAllFields(parent);
		for (int i = 0; i < attributi.length; i++) {
			String field = CastorManager.getInstance().normalizePropertyName(attributi[i].getName());
			// Matching is done on normalized names, the same form used by the path and the
			// property lists.
			if (field.equals(property))
				return attributi[i];
		}
		throw new NoSuchFieldException(new StringBuffer("property ").append(property).append(" non trovata in ").append(parent.getClass().getName())
				.toString());
	}

	public void autoMove(String fromField, String toField) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		// Assumes the source property holds a String. Another type gives ClassCastException. The
		// value is written back into the same source form under toField.
		String value = (String) getPropertyValue(fromField);
		BeanUtils.setProperty(sourceForm, toField, value);
	}

	private Object getPropertyValue(String property) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return PropertyUtils.getProperty(sourceForm, property);
	}
	/**
	 * Recupera il valore del Type dal form e crea la classe Castor corretta.
	 * @param campo
	 * @return il castor type (null in caso il valore sia null)
	 * @throws Throwable
	 */
	private Object instanceType(Field campo) throws Throwable {
		String propertyName = CastorManager.getInstance().normalizePropertyName(campo.getName());
		Object formValue = getPropertyValue(propertyName);
		// A null form value means the type is absent, so no valueOf call is made.
		if (formValue == null)
			return null;
		return makeSimpleType(campo, formValue);
	}
	private Object instanceExtensionFor(String typeName) throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {
		// Extension classes are resolved as "<framework package>.<typeName>" and built by
		// reflection.
		return ReflectionUtil.instanceObject(new StringBuffer(String.valueOf(map.getFrameworkPackage())).append(".").append(typeName).toString());
	}

	
	/**
	 * <p>
	 * Compiere l'oggetto <code>toFill</code> creando i suoi attributi attraverso bean mediante i {@link PathSelector
	 * selectors} specificati.
	 * </p>
	 * <p>
	 * I selectors individuano i path percorribili e da percorrere qualora esistano condizioni.
	 * </p>
	 * <code>toFill</code>
	 * 1. fill
	 * 2. for each field
	 *      instance
	 *      best selector per il selector
	 * 
	 * Usage:
	 * Se read-only il selectors == null
	 * 
	 * @param toFill
	 * @param selectors
	 * @return
	 */
	public boolean completeObject(Object toFill, SelectorList selectors) throws UnlinkedObjectException {
		// strategia di completamento dell'oggetto utilizzando selectors == null
		PathSelector dummieSelector = new PathSelector();

		boolean filled = false;
		boolean linked = false;
		try {
			filled = fill(toFill);
		} catch (UnlinkedObjectException ex) {
			// Only format errors stop the completion. Other fill failures leave filled false and
			// go on to the children.
			throw ex;
		} catch (Exception e) {
			log.warn(new StringBuffer("completeObject(Object,SelectorList): - oggetto non fillato: ").append(PSUtil.getErrorMessage(e)).toString());
		}

		Field[] attributi = ReflectionUtil.getAllFields(toFill);
		for (int i = 0; i < attributi.length; i++) {
			Field campo = attributi[i];
			try {
				boolean linkedChild = false;
				if (CastorManager.getInstance().isCastorObject(campo)) {
					String propertyName = CastorManager.getInstance().normalizePropertyName(campo.getName());
					Object toComplete = null;
					boolean isType = CastorManager.getInstance().isCastorType(campo);
					if (isType) {
						try {
							// 1. cerca l'attributo
							toComplete = instanceType(campo);
							// A Castor type with no form value is skipped. It is never attached as
							// null.
							if (toComplete == null)
								continue;
						} catch (Throwable e) {
							log.warn(new StringBuffer("completeObject(Object,SelectorList): ").append(propertyName).append(
									" instanceType non riuscita per ").append(PSUtil.getErrorMessage(e)).toString());
							// A type that cannot be built is skipped with a warning and the other
							// fields are still processed.
							continue;
						}
					} else {
						// 2. crea l'attributo se non disponibile
						toComplete = instanceObject(campo);
	
						// 3. rifinisce il children
						if (selectors != null && selectors.existSelectorFor(propertyName)) {
							PathSelector selector = selectors.getSelector(propertyName);
							// deve skippare solo le classi figlie quindi quelle complesse xml
							if (skip(selector, PSUtil.findName(toFill), campo, propertyName)) {
								log.info(new StringBuffer("completeObject(Object,SelectorList): ").append(propertyName).append(" skipped ")
										.toString());
								continue;
							}
							// 3.a usa il selector per rifinirla
							linkedChild |= linkSelectedPath(selector, toComplete);
						} else
							// 3.b strategia di completamento dell'oggetto utilizzando selectors == null
							linkedChild |= completePath(dummieSelector, toComplete);
					}
					
					// For Castor types linkedChild stays false, so this branch never sets them.
					// Those values come only from fill.
					if (toComplete != null && linkedChild) {
						PropertyUtils.setProperty(toFill, propertyName, toComplete);
						linked = true;
					}
				}
			} catch (UnlinkedObjectException ex) {
				throw ex;
			} catch (Exception e) {
				log.error(new StringBuffer("completeObject(Object,SelectorList): campo ").append(
						CastorManager.getInstance().normalizePropertyName(campo.getName())).append(" - ")
						.append(PSUtil.getErrorMessage(e)).toString());
			}
		}
		// True if anything was set, either directly on toFill or through a linked child.
		if (!filled && !linked)
			return false;
		return true;
	}
}
