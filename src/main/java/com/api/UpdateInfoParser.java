/*
 * Reads a JSON update description from a stream into an UpdateInfo holding the download address
 * and the version.
 */
package com.api;

import com.app.UpdateInfo;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 更新信息解析类
 */
public class UpdateInfoParser {
	public static UpdateInfo parseJson(InputStream inputStream) throws Exception{
		UpdateInfo ui = new UpdateInfo();
		
		byte[] data = StreamTool.getBytes(inputStream);
		// The bytes are decoded with the platform default charset.
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		// getString throws if "apk" or "version" is absent.
		String url = jsonobject.getString("apk");
		String version = jsonobject.getString("version");
		ui.setApkurl(url);
		ui.setVersion(version);
		return ui;
	}
	
}
