package it.ps.data;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Gestisce gli elementi contenuti nella forma <property>=<identificatore>
 */
public class KeyEntity
{
    /**
     * Set once in the constructor; the key always contains '=' at equalpos.
     */
    private String key = null;
    int equalpos = -1;
    public static final String KEY_SEPARATOR = ";";
    
    /**
     * Costruisce un elemento identificatore, contenente il nome della propietà
     * e l'identificativo (stringa)
     * @param mapKey chiave nella forma <property>=<identificatore>
     */
    public KeyEntity(String mapKey)
    {
        // Blank keys are rejected before the '=' search, so parseList can skip them by catching
        // this exception.
        if (mapKey == null || mapKey.trim().length() == 0)
        {
            throw new IllegalArgumentException("mapKey non può essere null o blank: [" + mapKey + "]");
        }    
        key = mapKey;
        equalpos = mapKey.indexOf('='); 
        if (equalpos < 0)
        {
            throw new IllegalArgumentException("mapKey deve essere del tipo <property>=<identificatore> invece è [" + mapKey + "]");
        }
    }
    
    public String getPropertyName()
    {
        // Splits at the first '=', so "a=b=c" gives property "a" and identifier "b=c".
        return key.substring(0,equalpos);
    }
    
    public String getIdentifier()
    {
        return key.substring(equalpos+1,key.length());
    }
    
    /**
     * Costruisce una lista di KeyEntity a partire da una stringa contenente
     * un elenco di  KeyEntity separati dal ;
     * @param mapKeyList stringa contenente dei KeyEntity separati dal ;
     * @return la lista di KeyEntity presenti
     */
    public static List parseList(String mapKeyList)
    {
        // A null input gives an empty list, never null.
        ArrayList lista = new ArrayList();
        if (mapKeyList == null)
        {
        	return lista;    
        }
        // Empty segments such as ";;" produce no tokens, and tokens without '=' are dropped by the
        // catch below.
        StringTokenizer st = new StringTokenizer(mapKeyList,KEY_SEPARATOR);
        while (st.hasMoreTokens())
        {
        	String tok = st.nextToken();
            tok = tok.trim();
            try
            {
                KeyEntity ke = new KeyEntity(tok);
                lista.add(ke);    
            }
            catch (IllegalArgumentException iae)
            {
                // tentativo inutile, vado al prossimo;
            }
        }
        return lista;
    }

    public String toString()
    {
        return "KeyEntity: " + key;
    }
}
