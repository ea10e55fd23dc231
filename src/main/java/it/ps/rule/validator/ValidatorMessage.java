package it.ps.rule.validator;

import java.io.Serializable;

/**
 * Un messaggio di un validator, identificato dalla sua chiave.
 */
public class ValidatorMessage implements Serializable {

	private String key;

	/**
	 * The key is stored as given, null included.
	 */
	public ValidatorMessage(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
