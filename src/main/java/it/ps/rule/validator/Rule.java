/*
 * Marker interface with no methods, used as the element type of SemanticRules.
 */
package it.ps.rule.validator;

public interface Rule {
}
