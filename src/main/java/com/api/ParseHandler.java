/*
 * Contract for turning a string of raw data into an object.
 */
package com.api;

/**
 * 字符串转换成对象的抽象接口
 */
public interface ParseHandler {

	public Object handle(String data);
}
