/*
 * Network helpers and a toast shortcut. checkNet asks ConnectivityManager whether an active
 * network is connected. getJsonString runs an HttpGet through a new Apache HttpClient with
 * 15-second timeouts and returns the UTF-8 body only for status 200. Each call builds and closes
 * its own client and single-connection manager, so nothing is pooled between calls, and https is
 * handled by opening a plain TCP socket and layering the platform's default SSL socket over it.
 */
package com.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class Tool {

	/**
	 * Milliseconds, used alike for connect, connection-request and socket read timeouts.
	 */
	private static final int TIMEOUT = 15000;

	/** 网络是否已连接 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated as no network.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 执行请求，返回UTF-8文本 */
	public static String getJsonString(HttpGet get) throws ClientProtocolException, IOException {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
				.setConnectionRequestTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
		// https用默认SSLContext和默认主机名校验：Android自带的旧版org.apache.http.conn.ssl类会让httpclient的SSL工厂初始化失败
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", new PlainConnectionSocketFactory() {
					@Override
					public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
							InetSocketAddress localAddress, HttpContext context) throws IOException {
						// Opens the plain TCP connection within the connect timeout; SSL is
						// layered on afterwards.
						socket = super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
						// With autoClose true, closing the SSL socket also closes the TCP one, and
						// the host name given here is what the endpoint check below compares the
						// certificate against.
						SSLSocket ssl = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory().createSocket(socket,
								host.getHostName(), remoteAddress.getPort(), true);
						SSLParameters params = ssl.getSSLParameters();
						// The HTTPS endpoint identification algorithm makes the handshake verify
						// the certificate against that host name.
						params.setEndpointIdentificationAlgorithm("HTTPS");
						ssl.setSSLParameters(params);
						// Handshaking here makes certificate or host-name failures surface as an
						// IOException from connectSocket, before any request bytes are sent.
						ssl.startHandshake();
						return ssl;
					}
				}).build();
		// A new client for each call, built on a single-connection manager from the registry
		// above, with the timeouts as its default request config.
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(registry))
				.setDefaultRequestConfig(config).build();
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// The body is read before the status check, so an error response is fully consumed,
			// and a missing entity becomes an empty string.
			String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes such as 204, throws
			// HttpResponseException carrying the status and reason.
			if (status != 200) {
				throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
			}
			return body;
		} finally {
			// Closing the client in finally shuts down its connection manager on success and on
			// every exception path.
			client.close();
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
