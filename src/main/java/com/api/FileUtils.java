/*
 * Extracts the extension from a file name or path.
 */
package com.api;

public class FileUtils {

	/** 文件后缀，不含点；没有后缀返回空串 */
	public static String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return "";
		}
		int point = fileName.lastIndexOf('.');
		// For a.b/c the dot comes before the last slash, so the result is empty.
		if (point < 0 || point < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(point + 1);
	}
}
