package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import evbenor.com.app3012.Host;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpGetTest {

	/** What reached the callback. */
	static class Answer implements RequestResultCallback {
		final CountDownLatch done = new CountDownLatch(1);
		Object result;
		Exception error;

		public void onSuccess(Object result) {
			this.result = result;
			done.countDown();
		}

		public void onFail(Exception e) {
			this.error = e;
			done.countDown();
		}
	}

	static Answer get(ParseHandler handler, String url, String... params) throws Exception {
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		for (int i = 0; i < params.length; i += 2) {
			list.add(new RequestParameter(params[i], params[i + 1]));
		}
		Answer answer = new Answer();
		DefaultThreadPool.getInstance().execute(new AsyncHttpGet(handler, url, list, answer));
		assertTrue("no answer", answer.done.await(15, TimeUnit.SECONDS));
		return answer;
	}

	@Test
	public void goodAnswerReachesOnSuccessAsTextOrParsed() throws Exception {
		String host = Host.domain() + "/android/json/";
		Answer text = get(null, host + "4.php", "typeid", "31", "page", "2");
		assertNull(text.error);
		JSONArray news = new JSONObject((String) text.result).getJSONArray("news");
		assertTrue(news.length() > 0 && news.length() < 10);

		Answer parsed = get(new ParseHandler() {
			public Object handle(String data) {
				try {
					return new JSONObject(data).getJSONArray("type");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, host + "102.php", "typeid", null);
		assertTrue(((JSONArray) parsed.result).length() > 0);
	}

	@Test
	public void unreachableServerAndErrorStatusReachOnFail() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int closed = socket.getLocalPort();
		socket.close();
		Answer refused = get(null, "http://127.0.0.1:" + closed + "/android/json/4.php", "typeid", "31");
		assertNull(refused.result);
		assertTrue(String.valueOf(refused.error), refused.error instanceof IOException);

		Answer missing = get(null, Host.domain() + "/android/json/nosuch.php", "typeid", "31");
		assertNull(missing.result);
		assertEquals(404, ((HttpResponseException) missing.error).getStatusCode());
	}
}
