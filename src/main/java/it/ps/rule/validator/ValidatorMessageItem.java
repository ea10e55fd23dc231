package it.ps.rule.validator;

import java.io.Serializable;
import java.util.List;

/**
 * I messaggi di una proprieta', con l'ordine di prima inserzione della proprieta'.
 */
public class ValidatorMessageItem implements Serializable {

	private List list;

	/**
	 * Position of the property's first insertion, not of this message list.
	 */
	private int order;

	private String property;

	public ValidatorMessageItem(List list, int order, String property) {
		// The list is kept, not copied, so later changes show through getList().
		this.list = list;
		this.order = order;
		this.property = property;
	}

	public List getList() {
		return list;
	}

	public int getOrder() {
		return order;
	}

	public String getProperty() {
		return property;
	}
}
