/*
 * Predicate: accept tells whether a candidate passes, with an optional parameter.
 */
package it.ps;

public interface Filter {
    public boolean accept(Object tocheck, Object parameter);
}
