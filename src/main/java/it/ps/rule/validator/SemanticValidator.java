/*
 * Lazily created single instance, checked without locking; validate throws SemanticException with
 * a fixed message for any rules passed.
 */
package it.ps.rule.validator;

public class SemanticValidator {
	private static SemanticValidator instance = null;

	private SemanticValidator() {
	}

	public static SemanticValidator getInstance() {
		if (instance == null)
			instance = new SemanticValidator();
		return instance;
	}

	public boolean validate(SemanticRules rules) throws SemanticException {
		throw new SemanticException("validate(SemanticRules rules) non ancora implementato");
	}
}
