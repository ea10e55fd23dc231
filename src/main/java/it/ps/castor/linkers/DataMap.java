package it.ps.castor.linkers;

/**
 * <p>Title: DataMap</p>
 * <p>Description: Interface to be used for mapping</p>
 */
public interface DataMap {

    /**
     * Each array lists property names that are given the matching default converter.
     */
    String[] getDateProperties();
    String[] getIntegerProperties();
    String[] getStringArrayProperties();
    String getFrameworkPackage();
    String getSbnMarcVersion();
    /**
     * Each row is {propertyName, castorType, converterName, alias, occursed}, in the order
     * MultidefEntity reads it.
     */
    String[][] getMultipleDefProperties();
    String[] getToUpperCase();

}
