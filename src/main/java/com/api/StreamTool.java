/*
 * Reads an input stream to its end into a byte array, always closing the stream, and prints the
 * content before returning it.
 */
package com.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool {

	/**
	 * 从输入流读取数据
	 * @param is 输入流
	 * @return 数据数组
	 * @throws Exception
	 */
	public static byte[] getBytes(InputStream is) throws Exception {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;

		try {
			while ((len = is.read(buffer)) != -1) {

				// Writes only the len bytes just read, so a short final read copies no stale
				// buffer data.
				bos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}

		bos.flush();
		byte[] result = bos.toByteArray();
		System.out.println(new String(result));
		return result;

	}

}
