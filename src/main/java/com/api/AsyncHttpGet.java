/*
 * A Runnable, meant for the thread pool, that sends a GET to the url with the parameters appended
 * as a query string, optionally turns the body into a result with ParseHandler, and reports to
 * RequestResultCallback. Any exception from the request or the handler goes to onFail and ends the
 * run; onSuccess gets the parsed object, or the raw body string when no handler is set. Both
 * callbacks run on the worker thread.
 */
package com.api;

import com.tool.Tool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

/**
 * 异步GET请求，在线程池中执行
 */
public class AsyncHttpGet implements Runnable {

	private ParseHandler handler;
	private String url;
	private List<RequestParameter> parameters;
	private RequestResultCallback callback;

	public AsyncHttpGet(ParseHandler handler, String url,
			List<RequestParameter> parameters, RequestResultCallback callback) {
		this.handler = handler;
		this.url = url;
		this.parameters = parameters;
		this.callback = callback;
	}

	@Override
	public void run() {
		Object result;
		try {
			String body = Tool.getJsonString(new HttpGet(getUrl()));
			result = handler == null ? body : handler.handle(body);
		} catch (Exception e) {
			if (callback != null) {
				callback.onFail(e);
			}
			return;
		}
		// onSuccess is called outside the try, so an exception it throws does not become an onFail
		// call.
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

	private String getUrl() throws UnsupportedEncodingException {
		if (parameters == null || parameters.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.indexOf('?') < 0 ? '?' : '&');
		for (int i = 0; i < parameters.size(); i++) {
			RequestParameter p = parameters.get(i);
			if (i > 0) {
				sb.append('&');
			}
			// Names and values are UTF-8 URL-encoded; a null value is sent as the text null.
			sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
		}
		return sb.toString();
	}
}
