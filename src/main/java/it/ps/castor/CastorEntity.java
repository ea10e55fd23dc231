package it.ps.castor;

import it.ps.data.MultidefEntity;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Mantiene tutte le informazioni sulle entita' castor
 */
public class CastorEntity
 {
    /**
     * parents is created on the first add, so until then getParents returns null; tab indexes
     * parents by type name and is rebuilt by setParents.
     */
    private Vector parents = null; // type all'interno del quale compare o meno
    private Hashtable tab = new Hashtable(); // per rapida indicizzazione di parents
    private String name; // property dell'entita'
    
    
    public CastorEntity(String name)
    {
        this.name = name;
    }
    
    /**
     * A parent whose type name is already recorded is ignored, so parents holds each type once, in
     * first-seen order.
     */
    public void add(MultidefEntity entity)
    {
        if (parents==null)
        {
            parents = new Vector();
            tab = new Hashtable();
        }
        
        // controllo duplicati
        String key = entity.getTypeName();
        if (tab.containsKey(key))
        {
            return;
        }
        parents.addElement(entity);
        tab.put(key, entity);
    }
    
    /**
     * Cerca una data entita'
     * @param typeName
     * @return
     */
    public MultidefEntity findByTypeName(String typeName)
    {
        // Returns null for an unknown type name.
        return (MultidefEntity) tab.get(typeName);
    }

    public String getName() {
        return name;
    }

    public Vector getParents() {
        return parents;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParents(Vector parents) {
        this.parents = parents;
        // l'indice segue i nuovi parents, cosi' add e findByTypeName restano allineati
        tab = new Hashtable();
        for (int i = 0; parents != null && i < parents.size(); i++) {
            MultidefEntity entity = (MultidefEntity) parents.elementAt(i);
            tab.put(entity.getTypeName(), entity);
        }
    }
    
    public String toString()
    {
        return name + ":" + parents;
    }
    
}
