/*
 * Checked exception for a missing entity, adding nothing beyond PSException's constructors.
 */
package it.ps;

/**
 * Non trovata una entita'
 */
public class NotFoundException extends PSException {
    public NotFoundException() {
        super();
    }

    public NotFoundException(String message) {
        super(message);
    }
}
