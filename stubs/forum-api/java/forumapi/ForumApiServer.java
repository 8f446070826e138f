// Stand-in for the forum's mobile API server (the real server cannot be had here).
package forumapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP front of the stand-in: {@code /api.php} answers the API methods from {@link ForumApi},
 * {@code /image.php} and {@code /attachment.php} answer solid-colour PNGs. Start it with
 * {@code new ForumApiServer().start()}, which returns the forum URL.
 */
public class ForumApiServer {
	public static final String DEFAULT_DATA_FILE = "stubs/forum-api/forum.json";

	private final ForumApi api;
	private HttpServer server;

	public ForumApiServer() throws IOException {
		this(DEFAULT_DATA_FILE);
	}

	public ForumApiServer(String dataFile) throws IOException {
		api = new ForumApi(dataFile);
	}

	/** Starts on a free loopback port; returns the forum URL, e.g. http://127.0.0.1:41234 */
	public String start() throws IOException {
		return start(0);
	}

	public String start(int port) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			java.lang.Thread t = new java.lang.Thread(r, "forum-api");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
	}

	/** The live data the calls work on, so that a test can check what a call changed. */
	public org.json.JSONObject data() {
		return api.data;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Usage: ForumApiServer [port] [data file] */
	public static void main(String[] args) throws IOException {
		ForumApiServer s = new ForumApiServer(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
		System.out.println("Forum API stand-in at " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Req r = new Req();
			r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
			parseForm(ex.getRequestURI().getRawQuery(), r.params);
			if (path.endsWith("/api.php")) {
				parseBody(ex, r);
				send(ex, 200, "application/json; charset=utf-8", api.call(r).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/image.php") || path.endsWith("/attachment.php")) {
				int w = Math.min(r.num("w", 64), 1024), h = Math.min(r.num("h", 64), 1024);
				send(ex, 200, "image/png", png(w, h, api.colour(r)));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Reads a form-encoded or multipart body into the request; file parts become attachments. */
	private static void parseBody(HttpExchange ex, Req r) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length == 0) {
			return;
		}
		if (type == null || !type.startsWith("multipart/form-data")) {
			parseForm(new String(body, StandardCharsets.UTF_8), r.params);
			return;
		}
		// ISO-8859-1 keeps one char per byte, so file bytes survive the split
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split), data = part.substring(split + 4);
			if (data.endsWith("\r\n")) {
				data = data.substring(0, data.length() - 2);
			}
			String name = attr(head, "name"), file = attr(head, "filename");
			if (name == null) {
				continue;
			}
			if (file != null) {
				r.files.add(new String[] { name, file, String.valueOf(data.length()) });
			} else {
				r.add(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static void parseForm(String form, Map<String, List<String>> into) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}
	}

	/** A w x h PNG of one RGB colour. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** One request: its parameters (query and body), file parts and the URL base from Host. */
	static class Req {
		final Map<String, List<String>> params = new LinkedHashMap<>();
		final List<String[]> files = new ArrayList<>();
		String base;

		void add(String k, String v) {
			params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}

		boolean has(String k) {
			String v = get(k);
			return v != null && !v.isEmpty();
		}

		String get(String k) {
			List<String> v = params.get(k);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		String get(String k, String def) {
			return has(k) ? get(k) : def;
		}

		List<String> all(String k) {
			return params.getOrDefault(k, new ArrayList<>());
		}

		int num(String k, int def) {
			try {
				return has(k) ? Integer.parseInt(get(k).trim()) : def;
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}
}
