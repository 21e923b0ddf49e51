/*
 * Single-method callback; UploadPictureTask passes the server reply or null.
 */
package com.api;

/**
 * 任务完成回调
 */
public interface IOnTaskFinish {

	public void taskFinished(Object o);
}
