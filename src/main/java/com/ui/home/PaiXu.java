/*
 * Adds nothing to Community; it reuses the id and name fields under another type.
 */
package com.ui.home;

public class PaiXu extends Community {
}
