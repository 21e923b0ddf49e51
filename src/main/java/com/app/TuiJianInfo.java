/*
 * Serializable bean exposing a title and a type name through getters only; nothing here assigns
 * them.
 */
package com.app;

import java.io.Serializable;

public class TuiJianInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String typename;

	public String getTitle() {
		return title;
	}

	public String getTypename() {
		return typename;
	}
}
