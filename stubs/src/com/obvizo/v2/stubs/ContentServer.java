/*
 * Content server replacement: a small stand-in for the app's own backend, which can't be had. It
 * listens on this machine and serves a data folder (app.json, settings.json, languages/, ads.json,
 * feeds/, comments/, images/, html/, media/, plugins/) the way the app's callers expect, answers
 * the WM API methods that the app posts, and keeps in memory what is posted (comments, submitted
 * posts and their files, stats, push registrations, mails) so that later reads return it.
 */
package com.obvizo.v2.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

	/** Closes a file's block in the answer of /apps/getPublishedFiles. */
	private static final String END_OF_FILE = "----------------";

	/** The folders of the data folder that are served as plain files. */
	private static final String[] FILE_FOLDERS = { "images/", "html/", "media/", "plugins/" };

	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final File mDataDir;
	private final HttpServer mServer;
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();
	private final ObjectMapper mMapper = new ObjectMapper();

	/** Comments posted since the start, by comments feed name. */
	private final Map<String, List<ObjectNode>> mComments = new HashMap<String, List<ObjectNode>>();
	/** Posts added through post.add, by post id. */
	private final Map<String, ObjectNode> mPosts = new HashMap<String, ObjectNode>();
	/** Upload tickets given and not used yet. */
	private final Set<String> mTickets = new HashSet<String>();
	/** The parameters of every signed WM API call and mail request, oldest first. */
	private final List<Map<String, String>> mReceived = new ArrayList<Map<String, String>>();
	private int mLastId = 0;

	private ContentServer(File dataDir, int port) throws IOException {
		mDataDir = dataDir.getCanonicalFile();
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/", this::handle);
		mServer.setExecutor(mExecutor);
		mServer.start();
	}

	/**
	 * Starts a server on localhost:port that serves dataDir.
	 */
	public static ContentServer start(File dataDir, int port) throws IOException {
		return new ContentServer(dataDir, port);
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/**
	 * The parameters of the calls received for a WM API method ("post.add", "obvizo.stats"...)
	 * or for "sendMail", oldest first; an uploaded file is given as its size in bytes.
	 */
	public synchronized List<Map<String, String>> getReceived(String method) {
		List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
		for (Map<String, String> call : mReceived) {
			if (method.equals(call.get("method"))) {
				calls.add(call);
			}
		}
		return calls;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, List<String>> params = parseForm(ex.getRequestURI().getRawQuery());
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			if ("POST".equals(ex.getRequestMethod())) {
				readBody(ex, params, files);
			}
			if (path.equals("/apps/getToken")) {
				JsonNode app = read("app.json");
				String credentials = app.path("login").asText() + "|" + app.path("password").asText();
				send(ex, 200, "text/plain", Base64.getEncoder().encode(credentials.getBytes(StandardCharsets.UTF_8)), 0);
			} else if (path.equals("/apps/getSettings")) {
				sendSettings(ex, dataFile("settings.json"), null);
			} else if (path.equals("/apps/getLanguage")) {
				String lg = first(params, "lg");
				sendSettings(ex, lg == null ? null : dataFile("languages/" + lg + ".json"), lg);
			} else if (path.equals("/apps/getPublishedFiles")) {
				sendPublishedFiles(ex, params.get("files[]"));
			} else if (path.equals("/apps/getAdSettings")) {
				sendJson(ex, 200, read("ads.json"), 0);
			} else if (path.equals("/app_android_3_0/")) {
				// the GarleLio ad server: the ad of adservers/garlelio.json for the asked pid
				JsonNode ad = read("adservers/garlelio.json").path(mMapper.readTree(String.valueOf(first(params, "json"))).path("pid").asText());
				sendJson(ex, 200, ad.isMissingNode() ? mMapper.readTree("{\"code\":100}") : ad, 0);
			} else if (path.equals("/lannero/getAds")) {
				// the LanneRo ad server: the ads of adservers/lannero.json for the asked pool
				JsonNode ads = read("adservers/lannero.json").path(String.valueOf(first(params, "poolId")));
				sendJson(ex, 200, ads.isMissingNode() ? mMapper.readTree("{\"ads\":[]}") : ads, 0);
			} else if (path.startsWith("/apps/sendMail")) {
				sendJson(ex, 200, sendMail(params), 0);
			} else if (path.startsWith("/apps/getItemByUrl/")) {
				sendJson(ex, 200, getItemByUrl(ex.getRequestURI().getRawPath().split("/")), 0);
			} else if (path.equals("/api") || path.equals("/api/")) {
				sendJson(ex, 200, api(params, files), 0);
			} else if (path.startsWith("/feeds/")) {
				sendFeed(ex, path.substring("/feeds/".length()), params);
			} else if (path.startsWith("/comments/")) {
				sendJson(ex, 200, comments(path.substring("/comments/".length()), params), 0);
			} else if (path.startsWith("/web/")) {
				sendWebPage(ex);
			} else {
				File f = servedFile(path);
				if (f == null) {
					sendJson(ex, 404, fail("Not found"), 0);
				} else {
					send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()), f.lastModified());
				}
			}
		} catch (Exception e) {
			sendJson(ex, 500, fail(String.valueOf(e)), 0);
		}
	}

	// Settings and languages

	/**
	 * Sends settings.json, or a language file as {"<lg>": ...}, with its Last-Modified date, to a
	 * request with the basic auth credentials that the token gives; 401 otherwise, and also while
	 * app.json's "locked" is true.
	 */
	private void sendSettings(HttpExchange ex, File f, String lg) throws IOException {
		JsonNode app = read("app.json");
		String credentials = app.path("login").asText() + ":" + app.path("password").asText();
		String expected = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
		if (app.path("locked").asBoolean() || !expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"apps\"");
			sendJson(ex, 401, fail("Unauthorized"), 0);
		} else if (f == null) {
			sendJson(ex, 404, fail("Not found"), 0);
		} else if (lg == null) {
			send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(f.toPath()), f.lastModified());
		} else {
			ObjectNode language = mMapper.createObjectNode();
			language.set(lg, mMapper.readTree(f));
			sendJson(ex, 200, language, f.lastModified());
		}
	}

	/**
	 * For each asked URL of a served file: the URL on a line, the file's Base64 on one line, then
	 * the closing dashes. URLs of files that don't exist are left out.
	 */
	private void sendPublishedFiles(HttpExchange ex, List<String> urls) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String url : urls == null ? Collections.<String>emptyList() : urls) {
			File f = null;
			try {
				f = servedFile(new URI(url).getPath());
			} catch (Exception e) {
				// not a URL of this server
			}
			if (f != null) {
				sb.append(url).append('\n').append(Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())))
						.append('\n').append(END_OF_FILE).append('\n');
			}
		}
		send(ex, 200, "text/plain; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8), 0);
	}

	// Feeds and comments

	/**
	 * A page of feeds/<name>.json: its items, kept to those of "category" and those holding the
	 * words of "q" when asked, pageSize (app.json) at a time from "page" (1 by default), with the
	 * URL of the next page or null, and the feed's page_info.
	 */
	private void sendFeed(HttpExchange ex, String name, Map<String, List<String>> params) throws IOException {
		File f = dataFile("feeds/" + name + ".json");
		if (f == null) {
			sendJson(ex, 404, fail("Not found"), 0);
			return;
		}
		JsonNode feed = mMapper.readTree(f);
		String category = first(params, "category");
		String words = first(params, "q");
		List<JsonNode> items = new ArrayList<JsonNode>();
		for (JsonNode item : feed.path("items")) {
			boolean inCategory = category == null;
			for (JsonNode c : item.path("categories")) {
				inCategory |= c.asText().equalsIgnoreCase(category);
			}
			String text = (item.path("title").asText() + " " + item.path("summary").asText() + " "
					+ item.path("content").asText()).toLowerCase(Locale.ROOT);
			if (inCategory && (words == null || text.contains(words.toLowerCase(Locale.ROOT)))) {
				items.add(item);
			}
		}
		int pageSize = read("app.json").path("pageSize").asInt(10);
		int page = Math.max(1, Integer.parseInt(first(params, "page") == null ? "1" : first(params, "page")));
		int from = Math.min(items.size(), (page - 1) * pageSize);
		int to = Math.min(items.size(), from + pageSize);

		ObjectNode o = mMapper.createObjectNode().put("stat", "ok");
		o.putArray("items").addAll(items.subList(from, to));
		if (to < items.size()) {
			StringBuilder next = new StringBuilder("http://" + ex.getRequestHeaders().getFirst("Host") + "/feeds/" + name + "?");
			for (Map.Entry<String, List<String>> p : params.entrySet()) {
				if (!p.getKey().equals("page")) {
					next.append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue().get(0), "UTF-8")).append('&');
				}
			}
			o.put("next_page", next.append("page=").append(page + 1).toString());
		} else {
			o.putNull("next_page");
		}
		if (feed.has("page_info")) {
			o.set("page_info", feed.get("page_info"));
		}
		sendJson(ex, 200, o, f.lastModified());
	}

	/**
	 * "<name>": the comments of comments/<name>.json followed by those posted since the start.
	 * "<name>/post?name=&email=&content=": keeps a new comment.
	 */
	private synchronized ObjectNode comments(String path, Map<String, List<String>> params) throws IOException {
		String name = path.replaceFirst("/post$", "");
		if (!name.matches("[\\w-]+")) {
			return fail("Unknown comments");
		}
		List<ObjectNode> posted = mComments.get(name);
		if (path.endsWith("/post")) {
			String author = first(params, "name");
			String email = first(params, "email");
			String content = first(params, "content");
			if (author == null || author.trim().isEmpty() || email == null || !email.contains("@") || content == null
					|| content.trim().isEmpty()) {
				return fail("Name, email and content are needed");
			}
			if (posted == null) {
				posted = new ArrayList<ObjectNode>();
				mComments.put(name, posted);
			}
			posted.add(mMapper.createObjectNode().put("type", "comment").put("id", "posted" + (++mLastId))
					.put("author", author).put("date", now("yyyy-MM-dd HH:mm:ss")).put("content", content));
			return ok();
		}
		File f = dataFile("comments/" + name + ".json");
		ObjectNode o = ok();
		ArrayNode items = o.putArray("items");
		if (f != null) {
			for (JsonNode comment : mMapper.readTree(f).path("items")) {
				items.add(comment);
			}
		}
		if (posted != null) {
			items.addAll(posted);
		}
		return o.putNull("next_page");
	}

	/**
	 * /apps/getItemByUrl/<section id>/<item URL, encoded twice>: the item of that section's feed
	 * whose "url" is the given one.
	 */
	private ObjectNode getItemByUrl(String[] rawPath) throws Exception {
		if (rawPath.length == 5) {
			String sectionId = URLDecoder.decode(rawPath[3], "UTF-8");
			String url = URLDecoder.decode(URLDecoder.decode(rawPath[4], "UTF-8"), "UTF-8");
			for (JsonNode section : read("settings.json").path("gbsettings").path("sections")) {
				if (section.path("id").asText().equals(sectionId) && section.has("contentUrl")) {
					JsonNode item = findItem(new URI(section.path("contentUrl").asText()).getPath(), url);
					if (item != null) {
						ObjectNode o = ok();
						o.putArray("items").add(item);
						return o;
					}
				}
			}
		}
		return fail("No such item");
	}

	/**
	 * /web/<feed>/...: the web page of the item of feeds/<feed>.json whose "url" is this page's.
	 */
	private void sendWebPage(HttpExchange ex) throws IOException {
		String url = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath();
		String[] parts = ex.getRequestURI().getPath().split("/");
		JsonNode item = parts.length > 2 ? findItem("/feeds/" + parts[2], url) : null;
		if (item == null) {
			sendJson(ex, 404, fail("Not found"), 0);
		} else {
			String page = "<html><head><meta charset=\"utf-8\"><title>" + escape(item.path("title").asText()) + "</title></head><body><h1>"
					+ escape(item.path("title").asText()) + "</h1><p>" + escape(item.path("date").asText()) + "</p>"
					+ item.path("content").asText(item.path("summary").asText()) + "</body></html>";
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), 0);
		}
	}

	private JsonNode findItem(String feedPath, String url) throws IOException {
		File f = dataFile(feedPath.substring(1) + ".json");
		if (f != null && feedPath.startsWith("/feeds/")) {
			for (JsonNode item : mMapper.readTree(f).path("items")) {
				if (url.equals(item.path("url").asText())) {
					return item;
				}
			}
		}
		return null;
	}

	// WM API and mails

	/**
	 * Answers a signed WM API call: api_sig must be the MD5 of apiSecret, apiKey and the method
	 * (app.json).
	 */
	private synchronized ObjectNode api(Map<String, List<String>> params, Map<String, byte[]> files) throws Exception {
		JsonNode app = read("app.json");
		String method = first(params, "method");
		if (method == null || !app.path("apiKey").asText().equals(first(params, "api_key"))
				|| !md5(app.path("apiSecret").asText() + app.path("apiKey").asText() + method).equals(first(params, "api_sig"))) {
			return fail("Invalid API key or signature");
		}
		keep(params, files);
		if (method.equals("post.add")) {
			if (first(params, "first_paragraph") == null || first(params, "author") == null) {
				return fail("Author and first_paragraph are needed");
			}
			String postId = String.valueOf(++mLastId);
			String paraId = String.valueOf(++mLastId);
			ObjectNode post = mMapper.createObjectNode().put("post_id", postId).put("para_id", paraId);
			for (Map.Entry<String, List<String>> p : params.entrySet()) {
				post.put(p.getKey(), p.getValue().get(0));
			}
			mPosts.put(postId, post);
			return ok().put("post_id", postId).put("para_id", paraId);
		} else if (method.equals("post.uploadGetTicket")) {
			String ticket = "ticket" + (++mLastId);
			mTickets.add(ticket);
			return ok().put("ticket_id", ticket);
		} else if (method.equals("post.upload") || method.equals("video.upload")) {
			boolean video = method.equals("video.upload");
			ObjectNode post = mPosts.get(first(params, "post_id"));
			byte[] file = files.get("file");
			if (post == null || file == null || !post.path("para_id").asText().equals(first(params, video ? "para_id" : "paragraph_id"))
					|| !mTickets.remove(first(params, "ticket_id"))) {
				return fail("Unknown post, paragraph or ticket, or no file");
			}
			(post.has("files") ? (ArrayNode) post.get("files") : post.putArray("files")).addObject().put("type", video ? "video" : first(params, "type")).put("size", file.length);
			return ok();
		} else if (method.equals("obvizo.getPushLink") || method.equals("obvizo.stats") || method.equals("obvizo.registerDevice")
				|| method.equals("obvizo.unregisterDevice") || method.equals("obvizo.socialUser")) {
			return ok();
		}
		return fail("Method not found");
	}

	/**
	 * The mail telling that a submitted post arrived: known posts only.
	 */
	private synchronized ObjectNode sendMail(Map<String, List<String>> params) {
		Map<String, List<String>> call = new LinkedHashMap<String, List<String>>(params);
		call.put("method", Collections.singletonList("sendMail"));
		keep(call, Collections.<String, byte[]>emptyMap());
		return mPosts.containsKey(first(params, "item_id")) ? ok() : fail("Unknown item");
	}

	private void keep(Map<String, List<String>> params, Map<String, byte[]> files) {
		Map<String, String> call = new LinkedHashMap<String, String>();
		for (Map.Entry<String, List<String>> p : params.entrySet()) {
			call.put(p.getKey(), p.getValue().get(0));
		}
		for (Map.Entry<String, byte[]> f : files.entrySet()) {
			call.put(f.getKey(), String.valueOf(f.getValue().length));
		}
		mReceived.add(call);
	}

	// Helpers

	private void readBody(HttpExchange ex, Map<String, List<String>> params, Map<String, byte[]> files) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("application/json")) {
			add(params, "json", new String(body, StandardCharsets.ISO_8859_1));
			return;
		}
		if (!type.startsWith("multipart/form-data")) {
			params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
			return;
		}
		// ISO-8859-1 keeps one char per byte, so file parts come back byte for byte
		String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int headersEnd = part.indexOf("\r\n\r\n");
			Matcher name = PART_NAME.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
			if (name.find() && part.endsWith("\r\n")) {
				byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, headersEnd).contains("filename=")) {
					files.put(name.group(1), content);
				} else {
					add(params, name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
		}
	}

	private static Map<String, List<String>> parseForm(String form) throws IOException {
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		if (form != null && form.length() != 0) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				add(params, URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void add(Map<String, List<String>> params, String name, String value) {
		if (!params.containsKey(name)) {
			params.put(name, new ArrayList<String>());
		}
		params.get(name).add(value);
	}

	private static String first(Map<String, List<String>> params, String name) {
		List<String> values = params.get(name);
		return values == null ? null : values.get(0);
	}

	private JsonNode read(String name) throws IOException {
		File f = dataFile(name);
		if (f == null) {
			throw new IOException("No " + name + " in " + mDataDir);
		}
		return mMapper.readTree(f);
	}

	/**
	 * The file at this relative path inside the data folder, or null; a path with a ".." segment
	 * names none.
	 */
	private File dataFile(String relative) {
		File f = new File(mDataDir, relative);
		return !Arrays.asList(relative.split("[/\\\\]")).contains("..") && f.isFile() ? f : null;
	}

	/**
	 * The file that a request path names in one of the folders served as files, or null.
	 */
	private File servedFile(String path) {
		for (String folder : FILE_FOLDERS) {
			if (path.startsWith("/" + folder)) {
				return dataFile(path.substring(1));
			}
		}
		return null;
	}

	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ext) {
		case "png": return "image/png";
		case "jpg": return "image/jpeg";
		case "html": return "text/html; charset=utf-8";
		case "css": return "text/css; charset=utf-8";
		case "js": return "application/javascript; charset=utf-8";
		case "json": return "application/json; charset=utf-8";
		case "wav": return "audio/wav";
		case "mp4": return "video/mp4";
		default: return "application/octet-stream";
		}
	}

	private ObjectNode ok() {
		return mMapper.createObjectNode().put("stat", "ok");
	}

	private ObjectNode fail(String message) {
		return mMapper.createObjectNode().put("stat", "fail").put("message", message);
	}

	private void sendJson(HttpExchange ex, int code, JsonNode o, long lastModified) throws IOException {
		// on one line: some callers read the first line only
		send(ex, code, "application/json; charset=utf-8", mMapper.writeValueAsBytes(o), lastModified);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body, long lastModified) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (lastModified > 0) {
			SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
			ex.getResponseHeaders().set("Last-Modified", httpDate.format(new Date(lastModified)));
		}
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
