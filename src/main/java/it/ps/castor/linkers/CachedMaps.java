/*
 * Holds the four lookup tables that Filler fills once and then reads: converters by property name,
 * multidef entities by their computed key and again by alias, and the analysed CastorObject for
 * each class. The getters hand out the live tables, so changes made by callers land in this
 * instance.
 */
package it.ps.castor.linkers;

import it.ps.castor.CastorObject;

import java.util.Hashtable;

/**
 * <p>Title: CachedMaps</p>
 * <p>Description: Collezione dei dati relativi ai marshal/unmarshal di castor</p>
 */

public class CachedMaps {

    protected Hashtable converters;
    protected Hashtable multidefConverters;
    protected Hashtable multidefAliasConverters;
    protected Hashtable elencoSBNMarcObjects;

    public CachedMaps() {
        this.converters= new Hashtable();
        this.multidefConverters= new Hashtable();
        this.multidefAliasConverters= new Hashtable();
        this.elencoSBNMarcObjects= new Hashtable();
    }

    public Hashtable getConverters() { return converters; }
    public Hashtable getMultidefAliasConverters() { return multidefAliasConverters; }
    public Hashtable getMultidefConverters() { return multidefConverters; }
    public Hashtable getElencoSBNMarcObjects() { return elencoSBNMarcObjects; }


    /**
     * Null when the class was never analysed.
     */
    public CastorObject findSBNMarcObject(Class keyClass) {
        return (CastorObject) elencoSBNMarcObjects.get(keyClass);
    }

    public String toString() {
        return new StringBuffer("multidefConverters: ").append(multidefConverters.toString()).append("\n")
                .append("multidefAliasConverters: ").append(multidefAliasConverters.toString()).append("\n")
                .append("elencoSBNMarcObjects: ").append(elencoSBNMarcObjects.toString()).append("\n")
                .append("converters: ").append(converters.toString())
                .toString();
    }

}
