package com.api;

import static org.junit.Assert.assertEquals;

import com.ui.home.Community;
import com.ui.home.PaiXu;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullParseServiceTest {

	static InputStream xml(String s) throws Exception {
		return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s).getBytes("UTF-8"));
	}

	@Test
	public void communitiesAndOrdersAreReadFromTheirXml() throws Exception {
		List<Community> comm = PullParseService.getComm(xml("<communits>"
				+ "<communit id=\"7\"><name>阳光小区</name></communit>"
				+ "<communit id=\"9\"><name>金桥花园</name></communit></communits>"));
		assertEquals(2, comm.size());
		assertEquals("7", comm.get(0).getComid());
		assertEquals("阳光小区", comm.get(0).getComname());
		assertEquals("9", comm.get(1).getComid());
		assertEquals("金桥花园", comm.get(1).getComname());

		List<PaiXu> paixu = PullParseService.getPaixu(xml("<paixus>"
				+ "<paixu id=\"1\"><name>按距离</name></paixu><paixu id=\"2\"><name>按价格</name></paixu></paixus>"));
		assertEquals(2, paixu.size());
		assertEquals("2", paixu.get(1).getComid());
		assertEquals("按价格", paixu.get(1).getComname());

		assertEquals(0, PullParseService.getComm(xml("<communits/>")).size());
	}
}
