package com.api;

import static org.junit.Assert.assertEquals;

import com.app.UpdateInfo;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoParserTest {

	@Test
	public void versionAndApkAreRead() throws Exception {
		UpdateInfo info = UpdateInfoParser.parseJson(new ByteArrayInputStream(
				"{\"version\":\"2.1\",\"apk\":\"http://127.0.0.1/app3012.apk\"}".getBytes("UTF-8")));
		assertEquals("2.1", info.getVersion());
		assertEquals("http://127.0.0.1/app3012.apk", info.getApkurl());
	}
}
