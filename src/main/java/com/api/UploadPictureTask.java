/*
 * Uploads one image file plus the mid field to a URL as a multipart POST on its own thread, then
 * passes the server's UTF-8 reply to IOnTaskFinish.taskFinished. When a listener is set it is
 * called in every case, with null if the upload throws or the status is not 200, and it runs on
 * this background thread.
 */
package com.api;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以multipart方式上传图片和mid，把服务器的回答交给taskFinished
 */
public class UploadPictureTask extends Thread {

	/**
	 * Computed once when the class loads, so every upload in the process uses the same boundary.
	 */
	private static final String BOUNDARY = "----evbenor" + System.currentTimeMillis();
	private static final String LINE = "\r\n";

	private IOnTaskFinish finish;
	private String url;
	private String filePath;
	private String mid;

	public UploadPictureTask(IOnTaskFinish finish, String url, String filePath, String mid) {
		this.finish = finish;
		this.url = url;
		this.filePath = filePath;
		this.mid = mid;
	}

	@Override
	public void run() {
		String result = null;
		try {
			result = upload();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (finish != null) {
			finish.taskFinished(result);
		}
	}

	private String upload() throws Exception {
		File file = new File(filePath);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// First part: mid as a plain form field; a null mid is written as the text null.
			out.write(("--" + BOUNDARY + LINE
					+ "Content-Disposition: form-data; name=\"mid\"" + LINE + LINE
					+ mid + LINE).getBytes("UTF-8"));
			// Second part header; its Content-Type suffix comes from the file name via
			// contentType.
			out.write(("--" + BOUNDARY + LINE
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE
					+ "Content-Type: image/" + contentType(file.getName()) + LINE + LINE).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				// File bytes are streamed in 4 KB chunks instead of being loaded whole.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// The leading CRLF ends the file data, and the boundary followed by -- closes the
			// multipart body.
			out.write((LINE + "--" + BOUNDARY + "--" + LINE).getBytes("UTF-8"));
			out.flush();
			out.close();
			// A non-200 status yields null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(StreamTool.getBytes(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String contentType(String name) {
		String ext = FileUtils.getFileFormat(name).toLowerCase();
		// Examples: photo.JPG gives jpeg, a.png gives png, and a name with no extension falls back
		// to jpeg.
		if (ext.equals("jpg") || ext.length() == 0) {
			return "jpeg";
		}
		return ext;
	}
}
