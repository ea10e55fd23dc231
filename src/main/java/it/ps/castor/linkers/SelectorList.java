package it.ps.castor.linkers;

import java.util.Hashtable;

/**
 * Lista dei path selector, con chiave la property della form
 * e valore il path selector specifico
 */
public class SelectorList {

  /**
   * One selector per form property; adding again for the same name replaces the previous selector.
   * Null names are rejected by Hashtable.
   */
  Hashtable selettori = new Hashtable();

  public void addSelector(String formPropertyname, PathSelector selettore) {
    selettori.put(formPropertyname, selettore);
  }

  public boolean existSelectorFor(String formPropertyname) {
    return selettori.containsKey(formPropertyname);
  }

  public PathSelector getSelector(String formPropertyname) {
    // Returns null when no selector was registered for the property.
    return (PathSelector) selettori.get(formPropertyname);
  }

}
