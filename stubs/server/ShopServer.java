package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the app's shop server (SystemConfig.DOMAIN, https://api.sample-shop.example), which can't be had:
 * answers the JSON calls under /android/json/ from the records in stubs/server/shop.tsv
 * (or the file named by the system property shop.data), serves for each image the records name the placeholder
 * of its kind from the img folder beside that file, stores uploaded images and serves them back, and serves small HTML pages.
 */
public class ShopServer {

	static final String JSON = "/android/json/";
	static final int PAGE_SIZE = 10;
	/** The largest file 306.php stores, as PHP's default upload_max_filesize. */
	static final int MAX_UPLOAD = 2 * 1024 * 1024;
	static final String[] HOME_ARRAYS = { "flash", "ban1", "ban2", "ban3", "bantitle4", "bantitle5", "bantitle6",
			"bantitle7", "bantitle8", "ban7", "ban4", "ban5" };
	static final String[] HOME_LISTS = { "tonglan2", "tonglan", "huandeng", "shoptonglan2", "shoptonglan",
			"shophuandeng" };

	private final List<String[]> types = new ArrayList<String[]>();
	private final List<String[]> items = new ArrayList<String[]>();
	private final List<String[]> banners = new ArrayList<String[]>();
	private final List<String[]> cities = new ArrayList<String[]>();
	private final List<String[]> messages = new ArrayList<String[]>();
	private String[] app = { "app", "", "" };
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final AtomicInteger uploadCount = new AtomicInteger();
	private File images;
	private InetSocketAddress address;

	public static int start(int port) throws IOException {
		final ShopServer shop = new ShopServer();
		shop.load(new File(System.getProperty("shop.data", "stubs/server/shop.tsv")));
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "shop-server");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(pool);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					shop.handle(exchange);
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
				} finally {
					exchange.close();
				}
			}
		});
		shop.address = server.getAddress();
		// the dispatcher thread takes its daemon flag from the thread that starts it
		Thread starter = new Thread(new Runnable() {
			public void run() {
				server.start();
			}
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		port = start(port);
		System.out.println("Stand-in shop server: http://127.0.0.1:" + port + JSON);
		System.out.println("Run the app against it with -Dshop.domain=http://127.0.0.1:" + port);
		Object forever = new Object();
		synchronized (forever) {
			while (true) {
				forever.wait();
			}
		}
	}

	void load(File file) throws IOException {
		images = new File(file.getAbsoluteFile().getParentFile(), "img");
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] f = Arrays.copyOf(line.split("\t", -1), 17);
				for (int i = 0; i < f.length; i++) {
					f[i] = f[i] == null ? "" : f[i].trim();
				}
				if (f[0].equals("type")) {
					types.add(f);
				} else if (f[0].equals("item")) {
					items.add(f);
				} else if (f[0].equals("banner")) {
					banners.add(f);
				} else if (f[0].equals("city")) {
					cities.add(f);
				} else if (f[0].equals("msg")) {
					messages.add(f);
				} else if (f[0].equals("app")) {
					app = f;
				}
			}
		} finally {
			in.close();
		}
		Collections.sort(types, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return intval(a[4]) - intval(b[4]);
			}
		});
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			p.putAll(params(new String(body, "UTF-8")));
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + address.getPort());

		if (path.startsWith("/img/")) {
			// one placeholder a kind, by the name's first letter: t a column's icon, b a banner, a an item's picture
			File image = new File(images, path.substring(5, Math.min(6, path.length())) + ".png");
			if (image.isFile()) {
				send(exchange, 200, "image/png", readAll(new FileInputStream(image)));
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", bytes("not found"));
			}
			return;
		}
		if (path.startsWith("/upload/")) {
			byte[] file = uploads.get(path.substring("/upload/".length()));
			if (file == null) {
				send(exchange, 404, "text/plain; charset=utf-8", bytes("not found"));
			} else {
				send(exchange, 200, "image/jpeg", file);
			}
			return;
		}
		if (!path.startsWith(JSON)) {
			send(exchange, 404, "text/plain; charset=utf-8", bytes("not found"));
			return;
		}
		String name = path.substring(JSON.length());
		int typeid = intval(p.get("typeid"));
		int page = Math.max(1, intval(p.get("page")));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (name.equals("v1_100.php")) {
			home(answer, base);
		} else if (name.equals("105.php")) {
			List<Object> news = new ArrayList<Object>();
			for (String[] b : banners) {
				Map<String, Object> banner = obj("litpic", url(base, "/", b[2]), "title", b[1], "description", b[3],
						"dtime", b[4], "price", b[5], "body", b[6], "weburl", url(base, JSON, b[7]));
				if (b[8].length() > 0) {
					banner.put("url", url(base, JSON, b[8]));
				}
				news.add(banner);
			}
			answer.put("news", news);
		} else if (name.equals("102.php") || name.equals("20.php")) {
			answer.put("type", children(typeid));
		} else if (name.equals("4.php") || name.equals("41.php") || name.equals("2.php") || name.equals("3.php")
				|| name.equals("8saoma.php") || name.equals("20list.php")) {
			List<Object> news = new ArrayList<Object>();
			for (String[] it : page(itemsOf(typeid), page)) {
				news.add(name.equals("20list.php") ? shop(base, it) : item(base, it));
			}
			answer.put("news", news);
		} else if (name.equals("310.php")) {
			List<String[]> mine = new ArrayList<String[]>();
			for (String[] m : messages) {
				if (m[1].equals(String.valueOf(intval(p.get("mid"))))) {
					mine.add(m);
				}
			}
			List<Object> info = new ArrayList<Object>();
			for (String[] m : page(mine, page)) {
				info.add(obj("title", m[2], "content", m[3], "posttime", m[4]));
			}
			answer.put("info", info);
		} else if (name.equals("306.php")) {
			byte[] file = uploadedFile(contentType, body);
			if (file == null || file.length > MAX_UPLOAD) {
				answer.put("account", "false");
				answer.put("infofile", "");
			} else {
				String stored = "u" + uploadCount.incrementAndGet() + ".jpg";
				uploads.put(stored, file);
				answer.put("account", "true");
				answer.put("infofile", base + "/upload/" + stored);
			}
		} else if (name.equals("about.php")) {
			page(exchange, "关于我们", "<p>" + esc(app[1]) + "，电话：" + esc(app[2]) + "</p>");
			return;
		} else if (name.equals("liuyan.php")) {
			page(exchange, "留言反馈", "<form method=\"post\" action=\"liuyan.php\"><textarea name=\"content\"></textarea>"
					+ "<input type=\"submit\" value=\"提交\"/></form>");
			return;
		} else if (name.equals("page.php")) {
			String[] t = type(typeid);
			if (t == null) {
				send(exchange, 404, "text/plain; charset=utf-8", bytes("not found"));
			} else {
				page(exchange, t[3], "<p>" + esc(t[3]) + "</p>");
			}
			return;
		} else {
			send(exchange, 404, "text/plain; charset=utf-8", bytes("not found"));
			return;
		}
		StringBuilder out = new StringBuilder();
		write(out, answer);
		send(exchange, 200, "application/json; charset=utf-8", bytes(out.toString()));
	}

	private void home(Map<String, Object> answer, String base) {
		List<Object> city = new ArrayList<Object>();
		for (String[] c : cities) {
			city.add(obj("cityid", c[1], "cityname", c[2]));
		}
		answer.put("city", city);
		List<Object> lanmu = new ArrayList<Object>();
		List<Object> type = new ArrayList<Object>();
		for (String[] t : placed("lanmu")) {
			Map<String, Object> entry = category(base, t);
			for (String array : HOME_ARRAYS) {
				List<Object> list = new ArrayList<Object>();
				for (String[] c : placed(array)) {
					if (c[2].equals(t[1])) {
						list.add(category(base, c));
					}
				}
				entry.put(array, list);
			}
			lanmu.add(entry);
			type.add(obj("typeid", t[1], "typename", t[3], "icon", url(base, "/", t[6]), "model", t[5], "interface",
					url(base, JSON, t[7])));
		}
		answer.put("lanmu", lanmu);
		for (String list : HOME_LISTS) {
			List<Object> entries = new ArrayList<Object>();
			for (String[] t : placed(list)) {
				entries.add(category(base, t));
			}
			answer.put(list, entries);
		}
		answer.put("tuijian", recommended(base, "tuijian"));
		answer.put("shoptuijian", recommended(base, "shoptuijian"));
		answer.put("type", type);
		answer.put("appname", app[1]);
		answer.put("tel", app[2]);
	}

	private List<Object> recommended(String base, String flag) {
		List<Object> list = new ArrayList<Object>();
		for (String[] it : items) {
			if (has(it[16], flag)) {
				list.add(obj("aid", it[1], "title", it[3], "icon", url(base, "/", it[4]), "body", it[5], "price",
						it[7], "shop_price", it[8], "description", it[9], "distance", "0", "number", it[10], "unit",
						it[11], "jifen", it[14], "brandname", it[12], "brandid", it[13], "typename", typename(it[2])));
			}
		}
		return list;
	}

	private List<Object> children(int typeid) {
		List<Object> list = new ArrayList<Object>();
		for (String[] t : types) {
			if (intval(t[2]) == typeid) {
				list.add(obj("typeid", t[1], "sortrank", t[4], "typename", t[3]));
			}
		}
		String[] self = type(typeid);
		if (list.isEmpty() && self != null) {
			list.add(obj("typeid", self[1], "sortrank", self[4], "typename", self[3]));
		}
		return list;
	}

	/** The items of the category and of the categories under it. */
	private List<String[]> itemsOf(int typeid) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] it : items) {
			if (within(intval(it[2]), typeid)) {
				list.add(it);
			}
		}
		return list;
	}

	private boolean within(int typeid, int ancestor) {
		for (int depth = 0; depth < 20 && typeid != 0; depth++) {
			if (typeid == ancestor) {
				return true;
			}
			String[] t = type(typeid);
			typeid = t == null ? 0 : intval(t[2]);
		}
		return false;
	}

	private Map<String, Object> item(String base, String[] it) {
		return obj("aid", it[1], "title", it[3], "litpic", url(base, "/", it[4]), "pic", it[4].length() == 0 ? "0" : "1",
				"body", it[5], "dtime", it[6], "price", it[7], "shop_price", it[8], "description", it[9],
				"goods_number", it[10], "unit", it[11], "brandname", it[12], "jifen", it[14], "brandid", it[13],
				"typename", typename(it[2]));
	}

	private Map<String, Object> shop(String base, String[] it) {
		return obj("id", it[1], "title", it[3], "litpic", url(base, "/", it[4]), "pic", it[4].length() == 0 ? "0" : "1",
				"body", it[5], "dtime", it[6], "shop_price", it[8], "description", it[9], "goods_number", it[10],
				"tel", it[15], "unit", it[11]);
	}

	private Map<String, Object> category(String base, String[] t) {
		return obj("typeid", t[1], "typename", t[3], "icon", url(base, "/", t[6]), "typemode", t[5], "interface",
				url(base, JSON, t[7]));
	}

	private List<String[]> placed(String place) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] t : types) {
			if (has(t[8], place)) {
				list.add(t);
			}
		}
		return list;
	}

	private String[] type(int typeid) {
		for (String[] t : types) {
			if (intval(t[1]) == typeid) {
				return t;
			}
		}
		return null;
	}

	private String typename(String typeid) {
		String[] t = type(intval(typeid));
		return t == null ? "" : t[3];
	}

	private static <T> List<T> page(List<T> all, int page) {
		int from = (page - 1) * PAGE_SIZE;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	private static boolean has(String places, String place) {
		for (String p : places.split(",")) {
			if (p.trim().equals(place)) {
				return true;
			}
		}
		return false;
	}

	/** A path of the stand-in made into a full URL; empty stays empty, http URLs stay as they are. */
	private static String url(String base, String dir, String path) {
		if (path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return base + dir + path;
	}

	/** Reads a number as PHP's intval does: leading digits, else 0. */
	static int intval(String s) {
		if (s == null) {
			return 0;
		}
		s = s.trim();
		int i = 0;
		boolean negative = false;
		if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
			negative = s.charAt(i) == '-';
			i++;
		}
		long n = 0;
		// An exponent is not read: "1e3" gives 1 here, where PHP's intval gives 1000.
		while (i < s.length() && Character.isDigit(s.charAt(i)) && n < Integer.MAX_VALUE) {
			n = n * 10 + (s.charAt(i) - '0');
			i++;
		}
		// Unlike PHP's intval on 64-bit builds, values past the int range stop at 2147483647 or
		// -2147483647.
		n = Math.min(n, Integer.MAX_VALUE);
		return (int) (negative ? -n : n);
	}

	/** The bytes of the first part of a multipart body that carries a file, or null. */
	static byte[] uploadedFile(String contentType, byte[] body) throws UnsupportedEncodingException {
		if (contentType == null || !contentType.startsWith("multipart/form-data")) {
			return null;
		}
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim();
		if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int headersStart = at + delimiter.length + 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), headersStart);
			if (headersEnd < 0) {
				return null;
			}
			int next = indexOf(body, ("\r\n--" + boundary).getBytes("ISO-8859-1"), headersEnd + 4);
			if (next < 0) {
				return null;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, "UTF-8").toLowerCase();
			if (headers.contains("filename=") && next > headersEnd + 4) {
				byte[] file = new byte[next - headersEnd - 4];
				System.arraycopy(body, headersEnd + 4, file, 0, file.length);
				return file;
			}
			at = next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static Map<String, String> params(String query) throws UnsupportedEncodingException {
		Map<String, String> map = new HashMap<String, String>();
		if (query == null) {
			return map;
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			map.put(key, value);
		}
		return map;
	}

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** Writes strings, lists and maps as JSON. */
	@SuppressWarnings("unchecked")
	static void write(StringBuilder out, Object value) {
		if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				write(out, e.getKey());
				out.append(':');
				write(out, e.getValue());
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean first = true;
			for (Object o : (List<Object>) value) {
				if (!first) {
					out.append(',');
				}
				first = false;
				write(out, o);
			}
			out.append(']');
		} else {
			String s = String.valueOf(value);
			out.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c == '\n') {
					out.append("\\n");
				} else if (c == '\r') {
					out.append("\\r");
				} else if (c == '\t') {
					out.append("\\t");
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
	}

	private static void page(HttpExchange exchange, String title, String body) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + esc(title) + "</title></head>"
				+ "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
		send(exchange, 200, "text/html; charset=utf-8", bytes(html));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
