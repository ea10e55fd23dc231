/*
 * Wraps a required object and reads its bean properties by name through Commons BeanUtils, logging
 * each read and returning null when a lookup fails. The addToLink methods build on that lookup to
 * copy only non-null values into a map.
 */
package it.ps.web.helpers;

import it.ps.utils.PSUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class PSHelper implements Serializable {
	
	/**
	 * The log4j Logger is not serializable: it is left out and taken again by readObject.
	 */
	protected transient Logger log = Logger.getLogger(getClass());
	
	protected Object self = null;
	
	/**
	 * Rejecting null lets getProperty call getSelf().getClass() with no further check.
	 */
	public PSHelper(Object real) {
		if (real == null)
			throw new IllegalArgumentException(PSUtil.findName(this) + " non può essere istanziato se non vi sono dati concreti (real=null)");
		self = real;
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Default deserialization leaves the transient logger null, so it is rebuilt here before
		// any debug call can use it.
		log = Logger.getLogger(getClass());
	}
	
	protected Object getProperty(String property) {
		Class sourceClass = getSelf().getClass();
		Object value = null;
		try {
			value = PropertyUtils.getProperty(getSelf(), property);
			log.debug("[help] proprietà virtuale " + property + " di " + PSUtil.findName(sourceClass) +(value==null?"":" type=" + value.getClass().getName()));
		} 
		catch (Exception e) {
			log.debug("[WARNING] Extends: La proprietà " + property + " non appartiene all'oggetto " + PSUtil.findName(sourceClass) +" ne ad una sua estensione: " + e.getMessage() + "("+ PSUtil.findName(e) +"). Verrà restituito null");
		}
		// Null both when the property's value is null and when the lookup throws, so callers
		// cannot tell these apart.
		return value;
	}
	
	public Object getSelf() { 
		return self;
		
	}
	
	@SuppressWarnings("unchecked")
	protected void addToLink(HashMap map, String property) {
		Object value = getProperty(property);
		addToLink(map, property, value);
	}
	
	@SuppressWarnings("unchecked")
	protected void addToLink(HashMap map, String property, Object value) {
		// A null value puts nothing, so any existing entry for the key stays unchanged.
		if (value != null)
			map.put(property, value);
	}

}
