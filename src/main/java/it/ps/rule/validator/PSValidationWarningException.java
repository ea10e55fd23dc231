/*
 * Validation exception for warnings; setWarnings and getWarnings read and write the same errorList
 * field inherited from PSValidationException.
 */
package it.ps.rule.validator;

import java.util.Collection;

public class PSValidationWarningException extends PSValidationException {

	public PSValidationWarningException() {
		super();
	}

	public PSValidationWarningException(String s) {
		super(s);
	}

	public PSValidationWarningException(String s, Throwable t) {
		super(s, t);
	}

	public void setWarnings(Collection warnings) {
		setErrorList(warnings);
	}

	public Collection getWarnings() {
		return getErrorList();
	}

}
