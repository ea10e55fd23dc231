/*
 * Groups objects under a key made from an optional element type and an access path. Objects go
 * into one ArrayList singly or in bulk, and getKey delegates to the static makeKey, so a key
 * computed from an instance matches one built from a type and path alone. toString prints that
 * key, a colon, then the list as rendered by PSUtil.decodeNull.
 */
package it.ps.data;

import it.ps.utils.PSUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Rappresentazione di una lista di elementi.
 * la chiave di accesso è un insieme del tipo di elemento contenuto più il path di accesso
 */
public class ElementList
{
    private String     prefix    = null;
    private String     arrayPath = null;
    private ArrayList  lista     = new ArrayList();
    public static Logger log = Logger.getLogger(ElementList.class);

    /**
     * A null type becomes the empty string, so prefix is non-null after construction unless
     * setPrefix later stores null.
     */
    public ElementList(String aType, String anArrayPath)
    {
        if (aType == null)
        {
            prefix = "";
        }
        else
        {
            prefix = aType;
        }
        this.arrayPath = anArrayPath;
    }

    public ElementList(String anArrayPath)
    {
        prefix = "";
        this.arrayPath = anArrayPath;
    }

    /**
     * A null object is rejected with IllegalArgumentException; addAll only checks that the
     * collection itself is non-null.
     */
    public void add(Object obj)
    {
        if (obj == null)
        {
            throw new IllegalArgumentException("Oggetto da aggiungere mancante");
        }
        lista.add(obj);
    }

    public void addAll(Collection nLista)
    {
        if (nLista == null)
        {
            throw new IllegalArgumentException("Lista da aggiungere mancante");
        }
        lista.addAll(nLista);
    }

    public Object remove(int index)
    {
        if (index >= lista.size())
        {
            throw new IndexOutOfBoundsException("Oggetto da eliminare inesistente: " + index + ">=" +
                lista.size());
        }
        return lista.remove(index);
    }

    /**
     * Returns the live internal list, so changes made through it show up in this ElementList.
     */
    public ArrayList getLista()
    {
        return lista;
    }

    public String getArrayPath()
    {
        return arrayPath;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setArrayPath(String arrayPath)
    {
        this.arrayPath = arrayPath;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public String getKey()
    {
        return makeKey(prefix, arrayPath);
    }

    /**
     * Costruisce la chiave con cui individuare l'elementList
     */
    public static String makeKey(String aType, String anArrayPath)
    {
        // A null path only logs a warning; string concatenation then puts the text null into the
        // key.
        if (anArrayPath == null)
        {
            log.warn("Possibile errore di costruzione della chiave: " + "aType=[" + aType +
                "] " + "anArrayPath=[" + anArrayPath + "]");
        }
        // When PSUtil.isNullOrBlank returns false for the type, the key is the name from
        // PSUtil.findName, a colon and the path; otherwise it is the path alone, e.g. path items
        // gives items.
        if (!PSUtil.isNullOrBlank(aType))
        {
            aType = PSUtil.findName(aType);
            return aType + ":" + anArrayPath;
        }
        return anArrayPath;
    }

    public String toString()
    {
        return getKey() + ":" + PSUtil.decodeNull(lista);
    }

    public boolean isEmpty()
    {
        if (lista.size() == 0)
        {
            return true;
        }
        return false;
    }

    public void removeAll()
    {
        lista.clear();
    }
}
