/*
 * Serializable type with no fields of its own beyond its fixed serialVersionUID.
 */
package com.app;

import java.io.Serializable;

public class PicInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
