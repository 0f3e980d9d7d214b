// Stands in for the channel backend (settings, catalogue, search, logins, video URLs, bookmarks, now playing, analytics, live schedules, images, VAST), serving stubs/server/channel-data.xml.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class ChannelServer {
	public static final int PORT = 8765;
	static final String BASE = "http://localhost:" + PORT;
	static final File DIR = new File("stubs/server");
	static HttpServer server;
	static Element data;
	/** Bookmarks per "uid/videoId": {position ms, watched 0|1}. */
	static final Map<String, long[]> bookmarks = new ConcurrentHashMap<>();
	/** Watched seconds per "video:<id>" and "user:<id>", summed from pings. */
	static final Map<String, Long> totals = new ConcurrentHashMap<>();

	private ChannelServer() {
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DIR, "channel-data.xml")).getDocumentElement();
			HttpServer s = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
			s.createContext("/", ChannelServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "channel-server");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
		} catch (BindException e) {
			// Another instance already serves this port.
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println("Channel backend stand-in on " + BASE);
	}

	/** Seconds watched so far for "video:<id>" or "user:<id>". */
	public static long secondsWatched(String key) {
		return totals.getOrDefault(key, 0L);
	}

	static final class Reply extends Exception {
		final int status;

		Reply(int status) {
			super(null, null, false, false);
			this.status = status;
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/xml; charset=utf-8";
		byte[] body;
		try {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String path = ex.getRequestURI().getPath();
			String text;
			if (path.equals("/settings")) {
				text = settings(q);
			} else if (path.equals("/ott")) {
				String cmd = q.getOrDefault("cmd", "");
				Map<String, Object> user = bearer(ex);
				if (cmd.equals("getCategoryChildren")) {
					text = children(account(q.get("AccountID")), q.get("CategoryID"));
				} else if (cmd.equals("search")) {
					text = search(account(q.get("AccountID")), q.getOrDefault("SearchQuery", ""));
				} else {
					type = "application/json";
					if (cmd.equals("getVideoUrls")) {
						text = videoUrls(account(q.get("accountId")), q.get("videoId"), user);
					} else if (cmd.equals("saveBookmark")) {
						text = saveBookmark(account(q.get("accountId")), q, user);
					} else if (cmd.equals("nowPlaying")) {
						text = nowPlaying(q.get("videoId"));
					} else {
						throw new Reply(400);
					}
				}
			} else if (path.equals("/auth") && ex.getRequestMethod().equals("POST")) {
				type = "application/json";
				text = authenticate(object(ex.getRequestBody()));
			} else if (path.equals("/analytics/ping") && ex.getRequestMethod().equals("POST")) {
				ping(object(ex.getRequestBody()));
				throw new Reply(204);
			} else if (path.equals("/roku.xml")) {
				text = schedule(q);
			} else if (path.equals("/vast")) {
				// No ad service is rebuilt: every ad request gets an empty VAST (no fill).
				text = "<VAST version=\"3.0\"/>";
			} else if (path.startsWith("/images/") && path.indexOf('/', 8) < 0 && !path.contains("..")) {
				File f = new File(new File(DIR, "images"), path.substring(8));
				if (!f.isFile()) {
					throw new Reply(404);
				}
				send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
				return;
			} else {
				throw new Reply(404);
			}
			body = text.getBytes(StandardCharsets.UTF_8);
		} catch (Reply r) {
			status = r.status;
			body = null;
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 400;
			body = null;
		}
		send(ex, status, type, body);
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (body != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
		ex.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	// ---- data access

	static List<Element> kids(Element parent, String name) {
		List<Element> out = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || n.getNodeName().equals(name))) {
				out.add((Element) n);
			}
		}
		return out;
	}

	static Element find(Element parent, String name, String attr, String value) {
		for (Element e : kids(parent, name)) {
			if (e.getAttribute(attr).equals(value)) {
				return e;
			}
		}
		return null;
	}

	static String field(Element e, String name) {
		List<Element> f = kids(e, name);
		return f.isEmpty() ? "" : f.get(0).getTextContent().trim();
	}

	static Element account(String id) throws Reply {
		Element a = id == null ? null : find(data, "account", "id", id);
		if (a == null) {
			throw new Reply(404);
		}
		return a;
	}

	static Element video(Element account, String id) throws Reply {
		Element v = id == null ? null : find(account, "video", "id", id);
		if (v == null) {
			throw new Reply(404);
		}
		return v;
	}

	// ---- XML replies

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String base(String s) {
		return s.replace("{base}", BASE);
	}

	/** Writes the element as the wire sees it; skip names children kept for the server only. */
	static void xml(StringBuilder sb, Node n, List<String> skip) {
		if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
			sb.append(esc(base(n.getNodeValue())));
			return;
		}
		if (!(n instanceof Element) || skip.contains(n.getNodeName())) {
			return;
		}
		sb.append('<').append(n.getNodeName());
		NamedNodeMap attrs = n.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			if (!a.getNodeName().equals("root")) {
				sb.append(' ').append(a.getNodeName()).append("=\"").append(esc(base(a.getNodeValue()))).append('"');
			}
		}
		sb.append('>');
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			xml(sb, c, skip);
		}
		sb.append("</").append(n.getNodeName()).append('>');
	}

	static final List<String> CATEGORY_ONLY = List.of("child");
	static final List<String> SERVER_ONLY = List.of("streams", "preroll", "postroll", "tracks", "trailer");

	static void videoXml(StringBuilder sb, Element account, Element v) throws Reply {
		xml(sb, v, SERVER_ONLY);
		Element ref = kids(v, "trailer").isEmpty() ? null : kids(v, "trailer").get(0);
		if (ref != null) {
			Element t = video(account, ref.getAttribute("ref"));
			sb.setLength(sb.length() - "</video>".length());
			sb.append("<trailer id=\"").append(esc(t.getAttribute("id"))).append("\">");
			for (String f : List.of("title", "subtitle", "length")) {
				sb.append('<').append(f).append('>').append(esc(field(t, f))).append("</").append(f).append('>');
			}
			sb.append("</trailer></video>");
		}
	}

	static String settings(Map<String, String> q) throws Reply {
		if (!"getSettings".equals(q.get("cmd"))) {
			throw new Reply(400);
		}
		Element s = kids(account(q.get("AccountID")), "settings").get(0);
		StringBuilder sb = new StringBuilder();
		xml(sb, s, List.of());
		return "<response>" + sb.substring("<settings>".length(), sb.length() - "</settings>".length()) + "</response>";
	}

	static String children(Element account, String categoryId) throws Reply {
		StringBuilder sb = new StringBuilder("<response>");
		if (categoryId == null) {
			for (Element c : kids(account, "category")) {
				if (c.getAttribute("root").equals("true")) {
					xml(sb, c, CATEGORY_ONLY);
				}
			}
		} else {
			Element cat = find(account, "category", "id", categoryId);
			if (cat == null) {
				throw new Reply(404);
			}
			for (Element child : kids(cat, "child")) {
				if (child.hasAttribute("category")) {
					Element c = find(account, "category", "id", child.getAttribute("category"));
					xml(sb, c, CATEGORY_ONLY);
				} else {
					videoXml(sb, account, video(account, child.getAttribute("video")));
				}
			}
		}
		return sb.append("</response>").toString();
	}

	/** Case-insensitive match on title, subtitle and description of the videos listed in categories. */
	static String search(Element account, String query) throws Reply {
		String needle = query.toLowerCase(Locale.ROOT);
		StringBuilder sb = new StringBuilder("<response>");
		List<String> seen = new ArrayList<>();
		for (Element cat : kids(account, "category")) {
			for (Element child : kids(cat, "child")) {
				String id = child.getAttribute("video");
				if (id.isEmpty() || seen.contains(id)) {
					continue;
				}
				seen.add(id);
				Element v = video(account, id);
				String hay = (field(v, "title") + "\n" + field(v, "subtitle") + "\n" + field(v, "description")).toLowerCase(Locale.ROOT);
				if (!needle.isEmpty() && hay.contains(needle)) {
					videoXml(sb, account, v);
				}
			}
		}
		return sb.append("</response>").toString();
	}

	// ---- live schedules

	static SimpleDateFormat dateFormat() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	/** The looping items of the schedule that overlap [Now, Now + window], with their start times. */
	static String schedule(Map<String, String> q) throws Reply {
		Element sched = null;
		for (Element a : kids(data, "account")) {
			sched = sched != null ? sched : find(a, "schedule", "id", q.getOrDefault("ScheduleID", ""));
		}
		if (sched == null || !"getVideos".equals(q.get("cmd"))) {
			throw new Reply(404);
		}
		long now;
		long start;
		try {
			now = dateFormat().parse(q.getOrDefault("Now", "")).getTime();
			start = dateFormat().parse(sched.getAttribute("start")).getTime();
		} catch (ParseException e) {
			throw new Reply(400);
		}
		List<Element> items = kids(sched, "item");
		long cycle = 0;
		for (Element item : items) {
			cycle += Long.parseLong(item.getAttribute("length")) * 1000;
		}
		long end = now + Long.parseLong(sched.getAttribute("window")) * 1000;
		long at = now - Math.floorMod(now - start, cycle);
		StringBuilder sb = new StringBuilder("<response>");
		for (int k = 0; at < end; k = (k + 1) % items.size()) {
			Element item = items.get(k);
			long length = Long.parseLong(item.getAttribute("length")) * 1000;
			if (at + length > now) {
				sb.append("<video><title>").append(esc(item.getAttribute("title"))).append("</title><image>").append(esc(base(item.getAttribute("image"))))
						.append("</image><length>").append(length / 1000).append("</length><starttime>").append(dateFormat().format(new Date(at)))
						.append("</starttime><liveplayoutscheduleitemid>").append(item.getAttribute("id")).append("</liveplayoutscheduleitemid><placeholder>")
						.append(item.getAttribute("placeholder")).append("</placeholder><files>");
				for (Element f : kids(item, "file")) {
					sb.append("<file url=\"").append(esc(base(f.getAttribute("url")))).append("\"/>");
				}
				sb.append("</files></video>");
			}
			at += length;
		}
		return sb.append("</response>").toString();
	}

	// ---- tokens and logins

	static String b64(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}

	static byte[] sign(String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(kids(data, "token").get(0).getAttribute("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String token(String uid, boolean subscribed, String platform) {
		Map<String, Object> claims = new LinkedHashMap<>();
		claims.put("uid", uid);
		claims.put("subscribed", subscribed);
		claims.put("exp", System.currentTimeMillis() / 1000 + Long.parseLong(kids(data, "token").get(0).getAttribute("ttl")));
		if (platform != null) {
			claims.put("purchasePlatform", platform);
		}
		String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "." + b64(json(claims).getBytes(StandardCharsets.UTF_8));
		return unsigned + "." + b64(sign(unsigned));
	}

	/** The claims of a valid, unexpired Bearer token, or null (anonymous). */
	static Map<String, Object> bearer(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Authorization");
		String[] parts = h == null || !h.startsWith("Bearer ") ? new String[0] : h.substring(7).split("\\.");
		if (parts.length != 3 || !MessageDigest.isEqual(b64(sign(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8), parts[2].getBytes(StandardCharsets.UTF_8))) {
			return null;
		}
		Map<String, Object> claims = (Map<String, Object>) new Json(new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8)).value();
		return ((Number) claims.get("exp")).longValue() * 1000 > System.currentTimeMillis() ? claims : null;
	}

	static String authenticate(Map<String, Object> body) throws Reply {
		if (!"authenticate".equals(body.get("cmd"))) {
			throw new Reply(400);
		}
		account((String) body.get("accountId"));
		Element match;
		if (body.containsKey("receipt")) {
			match = find((Element) data.getElementsByTagName("receipts").item(0), "receipt", "payload", String.valueOf(body.get("receipt")));
		} else {
			match = find((Element) data.getElementsByTagName("users").item(0), "user", "username", String.valueOf(body.get("username")));
			match = match != null && match.getAttribute("password").equals(body.get("password")) ? match : null;
		}
		if (match == null) {
			throw new Reply(401);
		}
		Object source = body.get("source");
		return json(Map.of("token", token(match.getAttribute("uid"), match.getAttribute("subscribed").equals("true"), source == null ? null : source.toString())));
	}

	// ---- playback

	static String videoUrls(Element account, String videoId, Map<String, Object> user) throws Reply {
		Element v = video(account, videoId);
		boolean subscribed = user != null && Boolean.TRUE.equals(user.get("subscribed"));
		String behaviour = field(v, subscribed ? "subscriberbehavior" : "freebehavior");
		behaviour = behaviour.isEmpty() ? "allow_ads" : behaviour;
		if (behaviour.equals("hide") || behaviour.equals("disallow") && !subscribed) {
			throw new Reply(403);
		}
		long[] mark = user == null ? null : bookmarks.get(user.get("uid") + "/" + videoId);
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("videoId", videoId);
		out.put("bookmark", mark == null ? 0 : mark[0]);
		out.put("watched", mark != null && mark[1] == 1);
		out.put("urls", streams(kids(v, "streams").isEmpty() ? null : kids(v, "streams").get(0)));
		for (String roll : behaviour.equals("allow_ads") ? List.of("preroll", "postroll") : List.<String>of()) {
			for (Element ad : kids(v, roll)) {
				Map<String, Object> a = new LinkedHashMap<>();
				a.put("id", ad.getAttribute("id"));
				a.put("text", ad.getAttribute("text"));
				a.put("length", Integer.parseInt(ad.getAttribute("length")));
				a.put("skip", Boolean.parseBoolean(ad.getAttribute("skip")));
				a.put("link", base(ad.getAttribute("link")));
				a.put("urls", streams(ad));
				out.put(roll, a);
			}
		}
		return json(out);
	}

	static List<Object> streams(Element parent) {
		List<Object> out = new ArrayList<>();
		for (Element s : parent == null ? List.<Element>of() : kids(parent, "stream")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("url", base(s.getAttribute("url")));
			m.put("streamFormat", s.getAttribute("streamFormat"));
			m.put("width", Integer.parseInt(s.getAttribute("width")));
			m.put("quality", s.getAttribute("quality"));
			m.put("bitrate", Integer.parseInt(s.getAttribute("bitrate")));
			out.add(m);
		}
		return out;
	}

	static String saveBookmark(Element account, Map<String, String> q, Map<String, Object> user) throws Reply {
		if (user == null) {
			throw new Reply(401);
		}
		String videoId = video(account, q.get("videoId")).getAttribute("id");
		long position = Long.parseLong(q.getOrDefault("bookmark", "0"));
		boolean watched = Boolean.parseBoolean(q.get("watched"));
		bookmarks.put(user.get("uid") + "/" + videoId, new long[] {position, watched ? 1 : 0});
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("videoId", videoId);
		out.put("bookmark", position);
		out.put("watched", watched);
		return json(out);
	}

	/** The track of the video's list that plays now, the list looping from the epoch. */
	static String nowPlaying(String videoId) throws Reply {
		Element v = null;
		for (Element a : kids(data, "account")) {
			v = v != null ? v : find(a, "video", "id", videoId == null ? "" : videoId);
		}
		if (v == null) {
			throw new Reply(404);
		}
		List<Element> tracks = kids(v, "tracks").isEmpty() ? List.of() : kids(kids(v, "tracks").get(0), "track");
		long total = 0;
		for (Element t : tracks) {
			total += Long.parseLong(t.getAttribute("duration"));
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("active", total > 0);
		out.put("title", "");
		out.put("artist", "");
		out.put("duration", 0);
		out.put("display", total > 0);
		long offset = total > 0 ? System.currentTimeMillis() / 1000 % total : 0;
		for (Element t : tracks) {
			long duration = Long.parseLong(t.getAttribute("duration"));
			if (offset < duration) {
				out.put("title", t.getAttribute("title"));
				out.put("artist", t.getAttribute("artist"));
				out.put("duration", duration);
				break;
			}
			offset -= duration;
		}
		return json(out);
	}

	static void ping(Map<String, Object> body) throws Reply {
		Object value = body.get("value");
		if (!"seconds_watched".equals(body.get("type")) || !(value instanceof Number) || ((Number) value).longValue() < 1
				|| !(body.get("video_id") instanceof String) || !(body.get("user_id") instanceof String)) {
			throw new Reply(400);
		}
		long seconds = ((Number) value).longValue();
		totals.merge("video:" + body.get("video_id"), seconds, Long::sum);
		totals.merge("user:" + body.get("user_id"), seconds, Long::sum);
	}

	// ---- JSON

	static Map<String, Object> object(InputStream in) throws IOException, Reply {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		in.transferTo(buf);
		try {
			Object v = new Json(buf.toString(StandardCharsets.UTF_8)).value();
			if (v instanceof Map) {
				return (Map<String, Object>) v;
			}
		} catch (RuntimeException e) {
			// falls through to 400
		}
		throw new Reply(400);
	}

	static String json(Object v) {
		if (v instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (v instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) v) {
				sb.append(sb.length() > 1 ? "," : "").append(json(o));
			}
			return sb.append(']').toString();
		}
		if (v instanceof String) {
			StringBuilder sb = new StringBuilder("\"");
			for (char c : ((String) v).toCharArray()) {
				sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
			return sb.append('"').toString();
		}
		return String.valueOf(v);
	}

	/** A small JSON reader: objects, arrays, strings, numbers, booleans, null. */
	static final class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		char peek() {
			while (Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			return s.charAt(i);
		}

		Object value() {
			char c = peek();
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				while (peek() != '}') {
					String k = (String) value();
					expect(':');
					m.put(k, value());
					if (peek() == ',') {
						i++;
					}
				}
				i++;
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				while (peek() != ']') {
					l.add(value());
					if (peek() == ',') {
						i++;
					}
				}
				i++;
				return l;
			}
			if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char ch = s.charAt(i);
					if (ch == '\\') {
						ch = s.charAt(++i);
						int at = "\"\\/bfnrt".indexOf(ch);
						if (ch == 'u') {
							ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
							i += 4;
						} else if (at < 0) {
							throw new IllegalArgumentException("bad escape");
						} else {
							ch = "\"\\/\b\f\n\r\t".charAt(at);
						}
					}
					sb.append(ch);
				}
				i++;
				return sb.toString();
			}
			int start = i;
			while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			String word = s.substring(start, i);
			switch (word) {
			case "true":
				return true;
			case "false":
				return false;
			case "null":
				return null;
			default:
				return word.contains(".") || word.contains("e") || word.contains("E") ? (Object) Double.parseDouble(word) : (Object) Long.parseLong(word);
			}
		}

		void expect(char c) {
			if (peek() != c) {
				throw new IllegalArgumentException("expected " + c);
			}
			i++;
		}
	}
}
