package it.ps.data;

import java.io.Serializable;

/**
 * Elemento di una lista a valori multipli di una form: contiene un solo testo.
 */
public class StringBase implements Serializable
{
    /**
     * Starts empty, so an element is null only when null is passed to the constructor.
     */
    private String value = "";

    /**
     * Elemento vuoto (blank)
     */
    public StringBase()
    {
    }

    public StringBase(String value)
    {
        this.value = value;
    }

    /**
     * Vuoto se non contiene testo o solo spazi, come CollectionUtil.isBlank per una String
     */
    public boolean isBlank()
    {
        return value == null || value.trim().length() == 0;
    }

    public String toString()
    {
        // Returns null when the element was built with null.
        return value;
    }
}
