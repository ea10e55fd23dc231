/*
 * Checked exception thrown by SemanticValidator.validate, with an optional message.
 */
package it.ps.rule.validator;

public class SemanticException extends Exception {
	public SemanticException() {
	}

	public SemanticException(String msg) {
		super(msg);
	}
}
