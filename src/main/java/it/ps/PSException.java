/*
 * Base checked exception that can keep a root cause. The two-argument constructor stores the cause
 * and also folds the cause's message, as given by PSUtil, into its own message.
 */
package it.ps;

import it.ps.utils.PSUtil;

/** Classe base per le eccezioni personalizzate */

public class PSException extends Exception {
    //~ Instance fields ----------------------------------------------------------------------------

    Throwable rootCause = null;

    //~ Constructors -------------------------------------------------------------------------------

    public PSException() {
        super();
    }

    public PSException(String message) {
        super(message);
    }

    public PSException(String message, Throwable root) {
        // The message is the given text, a space, then the root's message text.
        super(message + " " + PSUtil.getErrorMessage(root));
        rootCause = root;
    }

    public Throwable getRootCause()
    {
        return rootCause;
    }

}
