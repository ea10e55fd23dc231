package it.ps.castor;

/**
 * Coinvolto nella gestione del modello originale castor della biblioteca in oggetto
 */
public interface CastorExtensions {
    /**
     * Column indexes into the rows returned by getAllExtensionsTable.
     */
    final int COL0_BASE = 0;
    final int COL1_KEY = 1;
    final int COL2_DESC = 2;
    /**
     * The type column holds a class name relative to the framework package; CastorManager prefixes
     * that package to load it.
     */
    final int COL3_TYPE = 3;

    public Class getRootClass();

    /**
     * la lista di estensioni castor gestite dall'implementazione in oggetto
     */
    public Class[] getExtensionClasses();

    /** Restituisce i type dell'area extension */
    public String[][] getAllExtensionsTable();

    /**
     * Quale modulo supporta il tipo elencato
     *
     * @param typeName
     * @return
     */
    public Class[] findExtensions(String typeName);
}
