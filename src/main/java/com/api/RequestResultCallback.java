/*
 * Reports a request's outcome: either a result object or the failing exception.
 */
package com.api;

public interface RequestResultCallback {

	public void onSuccess(Object result);
	public void onFail(Exception e);
}
