/*
 * Contract for validators that return their findings as a MessageList or throw
 * PSValidationException.
 */
package it.ps.rule.validator;

public interface Validator {
	public MessageList validate() throws PSValidationException;
};
