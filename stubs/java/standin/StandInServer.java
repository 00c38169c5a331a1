/*
 * Sends every request on both ports to one handler, which picks the answer by path. Paths under
 * /qr/ give a QR code PNG, picture and .png paths give a plain-colour PNG, and tour paths give a
 * short text body labelled as video. Everything else gets JSON: over https from the Graph methods,
 * over http from the hotel methods chosen by the method parameter. JSON answers are built while
 * holding the class lock, the same lock that start and pushCount take, so the members, tokens,
 * push counts and content are not changed while being read. A member must register before other
 * calls find it by id, and get_user_info only succeeds after confirm and a login from the same
 * device id. An answer beginning with an error object gets status 400, and a thrown exception gets
 * 500 with its text.
 */
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the hotel's web service (/app/service.php, http on port 80) and for Facebook's
 * Graph API (https on port 443, with the certificate of the keystore named by the system property
 * "standin.keystore"), neither of which can be reached here. Members live in memory; the site
 * content (rules, privileges, today's picture, the page's cover, events, albums and photos) comes
 * from the JSON file given to start. Confirmation mails are log lines.
 */
public class StandInServer {
	private static final DateTimeFormatter GRAPH_TIME = DateTimeFormatter
			.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
	private static HttpServer http;
	private static HttpsServer https;
	private static JSONObject content;
	private static final Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, Integer> pushCounts = new HashMap<String, Integer>();
	private static final Set<String> tokens = new HashSet<String>();
	private static int lastMember = 1000;

	/** Starts both servers, or, when they already run, serves the new content file. */
	public static synchronized void start(File contentFile) throws Exception {
		content = new JSONObject(new String(Files.readAllBytes(contentFile.toPath()), "UTF-8"));
		if (http != null)
			return;
		System.setProperty("java.awt.headless", "true");
		http = HttpServer.create(new InetSocketAddress(80), 0);
		http.createContext("/", StandInServer::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		KeyStore keys = KeyStore.getInstance("JKS");
		keys.load(new FileInputStream(System.getProperty("standin.keystore")), "standin".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "standin".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StandInServer::handle);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
	}

	/** How many times the app reported that a push message was opened. */
	public static synchronized int pushCount(String messageId) {
		return pushCounts.getOrDefault(messageId, 0);
	}

	private static void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> q = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			if (raw != null) {
				for (String pair : raw.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			if (path.startsWith("/qr/")) {
				send(exchange, 200, "image/png", qr(path.substring(4).replace(".png", "")));
			} else if (path.endsWith("/picture") || path.endsWith(".png")) {
				send(exchange, 200, "image/png", picture(path));
			} else if (path.startsWith("/app/tours/")) {
				send(exchange, 200, "video/mp4", ("placeholder video " + path).getBytes("UTF-8"));
			} else {
				String answer;
				synchronized (StandInServer.class) {
					answer = exchange instanceof com.sun.net.httpserver.HttpsExchange
							? graph(path, q) : hotel(q);
				}
				int status = answer.startsWith("{\"error\":{") ? 400 : 200;
				send(exchange, status, "application/json", answer.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String hotel(Map<String, String> q) throws Exception {
		String method = String.valueOf(q.get("method"));
		JSONObject member = members.get(q.get(method.equals("resendmail") ? "member_id"
				: method.equals("edit_info") ? "id" : "mid"));
		JSONObject answer = new JSONObject().put("error", "0");
		switch (method) {
		case "get_rules":
			return answer.put("rules", content.optJSONArray("rules")).toString();
		case "get_previleges":
			return answer.put("previleges", content.optJSONArray("previleges")).toString();
		case "today":
			return content.has("today") ? answer.put("image", content.getString("today")).toString()
					: error("1");
		case "update_push_count":
			pushCounts.merge(q.get("message_id"), 1, Integer::sum);
			return answer.toString();
		case "register":
			if (emailOwner(q.get("email")) != null)
				return error("1");
			member = new JSONObject().put("id", String.valueOf(++lastMember));
			update(member, q);
			member.put("confirmed", false).put("device", q.get("IMEI_ID"));
			members.put(member.getString("id"), member);
			mail(member);
			return answer.put("mid", member.getString("id")).toString();
		case "confirm":
			if (member == null)
				return error("1");
			member.put("confirmed", true);
			return answer.toString();
		case "resendmail":
			if (member == null)
				return error("1");
			mail(member);
			return answer.toString();
		case "login":
			if (member == null)
				return error("1");
			member.put("device", q.get("IMEI_ID"));
			return answer.put("info", info(member)).toString();
		case "get_user_info":
			if (member == null)
				return error("1");
			if (!member.getBoolean("confirmed"))
				return error("2");
			if (!member.has("device"))
				return error("3");
			if (!member.getString("device").equals(q.get("IMEI_ID")))
				return error("4");
			return answer.put("info", info(member)).toString();
		case "logout":
			if (member == null || member.remove("device") == null)
				return error("1");
			return answer.toString();
		case "edit_info":
			if (member == null)
				return error("1");
			String owner = emailOwner(q.get("email"));
			if (owner != null && !owner.equals(member.getString("id")))
				return new JSONObject().put("error", "1").put("info", info(member)).toString();
			update(member, q);
			return answer.put("info", info(member)).toString();
		default:
			return error("1");
		}
	}

	private static String error(String code) {
		return "{\"error\":\"" + code + "\"}";
	}

	private static String emailOwner(String email) throws Exception {
		for (JSONObject member : members.values()) {
			if (member.getString("Email_id").equalsIgnoreCase(String.valueOf(email)))
				return member.getString("id");
		}
		return null;
	}

	/** Takes the member's fields as the app sends them; dates come as d/M/yyyy. */
	private static void update(JSONObject member, Map<String, String> q) throws Exception {
		member.put("fname", q.get("fname")).put("lname", q.get("lname"))
				.put("Name", q.get("fname") + " " + q.get("lname"))
				.put("Email_id", q.get("email")).put("Phone", q.get("phone"))
				.put("city", q.get("city"));
		SimpleDateFormat in = new SimpleDateFormat("d/M/yyyy"), out = new SimpleDateFormat("yyyy-MM-dd");
		member.put("Dob", out.format(in.parse(q.get("DOB"))));
		member.put("anniversary", out.format(in.parse(q.get("anniversary"))));
	}

	private static JSONObject info(JSONObject member) throws Exception {
		JSONObject info = new JSONObject();
		for (String key : new String[] { "id", "Name", "fname", "lname", "Email_id", "Phone",
				"city", "Dob", "anniversary" })
			info.put(key, member.get(key));
		return info.put("qrimage", "http://www.hotelservice.example/qr/" + member.getString("id") + ".png");
	}

	private static void mail(JSONObject member) throws Exception {
		System.out.println("stand-in mail to " + member.getString("Email_id")
				+ ": confirm your membership at http://www.hotelservice.example/app/service.php?method=confirm&mid="
				+ member.getString("id"));
	}

	private static String graph(String path, Map<String, String> q) throws Exception {
		if (path.equals("/oauth/access_token")) {
			// Any client_id and client_secret are joined into a token and accepted without a
			// check, unlike the Graph API, which refuses an unknown app or a wrong secret.
			String token = q.get("client_id") + "|" + q.get("client_secret");
			tokens.add(token);
			return "access_token=" + token;
		}
		JSONObject page = content.getJSONObject("page");
		String[] parts = path.substring(1).split("/");
		if (parts.length == 1 && parts[0].equals(page.getString("id")))
			return new JSONObject().put("cover", new JSONObject().put("source", page.getString("cover"))).toString();
		if (!tokens.contains(q.get("access_token")))
			return "{\"error\":{\"message\":\"Invalid OAuth access token.\"}}";
		JSONArray data = new JSONArray();
		JSONObject answer = new JSONObject().put("data", data);
		if (parts.length == 2 && parts[1].equals("events")) {
			JSONArray events = page.getJSONArray("events");
			for (int i = 0; i < events.length(); i++) {
				JSONObject event = new JSONObject(events.getJSONObject(i).toString());
				if ("now".equals(q.get("since"))
						&& OffsetDateTime.parse(event.getString("start_time"), GRAPH_TIME).toInstant()
								.isBefore(java.time.Instant.now()))
					continue;
				event.put("picture", new JSONObject().put("data", new JSONObject().put("url",
						"https://graph.facebook.com/" + event.getString("id") + "/picture")));
				data.put(event);
			}
		} else if (parts.length == 2 && parts[1].equals("albums")) {
			JSONArray albums = page.getJSONArray("albums");
			int limit = Integer.parseInt(q.getOrDefault("limit", "25"));
			int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
			for (int i = offset; i < Math.min(albums.length(), offset + limit); i++) {
				JSONObject album = albums.getJSONObject(i);
				JSONArray photos = album.getJSONArray("photos");
				data.put(new JSONObject().put("id", album.getString("id"))
						.put("name", album.getString("name")).put("count", photos.length())
						.put("cover_photo", photos.length() > 0 ? photos.getJSONObject(0).getString("id") : ""));
			}
			JSONObject paging = new JSONObject();
			if (offset + limit < albums.length())
				paging.put("next", "https://graph.facebook.com/" + page.getString("id")
						+ "/albums?access_token=" + URLEncoder.encode(q.get("access_token"), "UTF-8")
						+ "&limit=" + limit + "&offset=" + (offset + limit));
			answer.put("paging", paging);
		} else if (parts.length == 2 && parts[1].equals("photos")) {
			JSONArray albums = page.getJSONArray("albums");
			for (int i = 0; i < albums.length(); i++) {
				if (albums.getJSONObject(i).getString("id").equals(parts[0]))
					return answer.put("data", albums.getJSONObject(i).getJSONArray("photos")).toString();
			}
			return "{\"error\":{\"message\":\"Unknown album.\"}}";
		} else {
			return "{\"error\":{\"message\":\"Unknown path.\"}}";
		}
		return answer.toString();
	}

	/** A plain picture, its colour taken from its address. */
	private static byte[] picture(String path) throws Exception {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(new Color(path.hashCode() & 0xffffff));
		g.fillRect(0, 0, 64, 64);
		return png(image);
	}

	/** The member's card: a QR code of the membership id. */
	private static byte[] qr(String mid) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(mid, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
		return png(image);
	}

	private static byte[] png(BufferedImage image) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
