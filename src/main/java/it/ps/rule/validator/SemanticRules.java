/*
 * Container contract that accepts Rule objects one at a time through add.
 */
package it.ps.rule.validator;

public interface SemanticRules {

	public void add(Rule rule);

}
