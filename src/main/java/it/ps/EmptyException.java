package it.ps;

/**
 * L'array o la sequenza e' vuota (tecnicamente, e' un sottoinsieme di Nullpointer perche' la
 * sequenza e' presente ma e' vuota)
 */

public class EmptyException extends NotFoundException {
    /**
     * Thrown when a sequence exists but holds no elements, so callers catching NotFoundException
     * also catch it.
     */
    public EmptyException() {
        super();
    }

    public EmptyException(String message) {
        super(message);
    }
}
