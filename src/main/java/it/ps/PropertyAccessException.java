/*
 * Checked exception for a failed property get or set. The four-argument constructor builds a
 * readable message and records the class, property name and direction that failed.
 */
package it.ps;

import it.ps.utils.PSUtil;

/**
 * Processing request to get/set a property
 */

public class PropertyAccessException extends PSException {
    //~ Instance fields ----------------------------------------------------------------------------

    String propertyName = "";
    /**
     * True when the failure came from reading, false for writing.
     */
    boolean onReadMethod = false;
    Class sourceObject = null;

    //~ Constructors -------------------------------------------------------------------------------

    public PropertyAccessException() {
        super();
    }

    public PropertyAccessException(String message) {
        super(message);
    }

    public PropertyAccessException(String message, Throwable root) {
        super(message, root);
    }

    public PropertyAccessException(Class source, String pName, boolean onReadMethod,
            Throwable e) {
        // For example, onReadMethod true and pName "title" give "error reading property=[title]
        // object=[...]", then the root cause's text.
        super("error " + ((onReadMethod) ? "reading" : "writing") + " property=[" + pName +
            "] object=[" + PSUtil.findName(source) + "]", e);
        propertyName = pName;
        this.onReadMethod = onReadMethod;
        sourceObject = source;
    }

}
