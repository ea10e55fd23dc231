package it.ps.castor.linkers;

import it.ps.PSException;

/**
 * Eccezione dei linker Castor.
 */
public class UnlinkedObjectException extends PSException {
	/**
	 * Costruttore non significativo. 
	 */
	public UnlinkedObjectException() {
		// Carries no message; prefer the other constructors so the failure can be traced.
		super();
	}

	/**
	 * Costruttore normale.
	 * @param message il messaggio significativo.
	 */
	public UnlinkedObjectException(String message) {
		super(message);
	}

	/**
	 * Costruttore complesso.
	 * @param message il messaggio significativo.
	 * @param root la causa originaria.
	 */
	public UnlinkedObjectException(String message, Throwable root) {
		// Keeps the original cause for chained stack traces.
		super(message, root);
	}

}
