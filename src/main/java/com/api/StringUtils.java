/*
 * Blank test: null, empty and whitespace-only strings all count as empty.
 */
package com.api;

public class StringUtils {

	/** null、空串或只有空白 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}
}
