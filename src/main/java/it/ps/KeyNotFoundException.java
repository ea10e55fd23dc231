package it.ps;

/**
 * Non trovata la chiave nel database
 */

public class KeyNotFoundException extends NotFoundException {
    /**
     * Thrown when a lookup key is absent; callers can catch it as a NotFoundException.
     */
    public KeyNotFoundException() {
        super();
    }

    public KeyNotFoundException(String message) {
        super(message);
    }
}
