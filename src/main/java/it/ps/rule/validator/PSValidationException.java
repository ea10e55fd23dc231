/*
 * Validation exception that can carry a collection of errors; the collection is set only by the
 * Collection constructor or setErrorList and is null otherwise.
 */
package it.ps.rule.validator;

import it.ps.PSException;

import java.util.Collection;

public class PSValidationException extends PSException {

	private Collection errorList;

	public PSValidationException() {
	}

	public PSValidationException(String s) {
		super(s);
	}

	public PSValidationException(String s, Throwable t) {
		super(s, t);
	}

	public PSValidationException(Collection errorList) {
		this.errorList = errorList;
	}

	public Collection getErrorList() {
		return errorList;
	}

	public void setErrorList(Collection errorList) {
		this.errorList = errorList;
	}

}
