package it.ps.data;

import it.ps.PropertyAccessException;

/**
 * Implementations resolve a dotted path one segment at a time, so "id.pharma.point" reads "point"
 * from the object found under "id" and then "pharma".
 */
public interface CommonData
{
    /**
      * Imposto il valore di  proprietà presente in questa classe.
     * anche se l'informazione è specificata in modo annidato mediante *.*.* Essa è dipanata fino al
     * livello di risoluzione più basso.
     * Ad es. se si richiede di modificare la proprietà "id.pharma.point" il valore di "point" 
     * verrà cercato nell'oggetto "id" e successivamente in "pharma"
     * 
     * @param propertyName nome completo del percorso da modificare 
     * @param value il nuovo valore
     */
    public void setMyPropertyValue(String propertyName, Object value)
        throws PropertyAccessException;

    /**
     *  Ottengo il valore di  proprietà presente in questa classe.
     * anche se l'informazione è specificata in modo annidato mediante *.*.* Essa è dipanata fino al
     * livello di risoluzione più basso.
     * Ad es. se si richiede di restituire la proprietà "id.pharma.point" il valore di "point"
     * verrà cercato nell'oggetto "id" e successivamente in "pharma"
     *
     *
     * @param propertyName nome completo del percorso da leggere
     * @return null se il valore della proprietà non è stato trovato
     */
    public Object getMyPropertyValue(String propertyName)
        throws PropertyAccessException;
}
