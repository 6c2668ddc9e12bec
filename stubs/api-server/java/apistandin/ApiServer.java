/*
 * Stand-in for the app's own server (api.example, live.example, accounts.example and the image and
 * video hosts), used by the tests and the start harness in place of the real service.
 *
 * A small HTTP server on 127.0.0.1 that acts as the JVM's HTTP proxy: start() sets http.proxyHost
 * and http.proxyPort, so the app's HttpURLConnection traffic (Volley HurlStack, Universal Image
 * Loader) arrives here with absolute URIs (GET http://api.example/api/...) and is routed by host
 * and path. Bodies are built from stubs/api-server/data/ by StandinData; see README.md.
 */
package apistandin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ApiServer {

	/** Where the data set lives, relative to the repository root (Maven's working directory). */
	public static final File DEFAULT_DATA_DIR = new File(System.getProperty("apistandin.data", "stubs/api-server/data"));

	/** One request as received. */
	public static final class Request {
		public final String method;
		public final String url;
		public final String body;

		Request(String method, String url, String body) {
			this.method = method;
			this.url = url;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + url;
		}
	}

	private static final class Response {
		final int status;
		final String contentType;
		final byte[] body;

		Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	private static final String JSON = "application/json; charset=utf-8";

	private final StandinData data;
	private final HttpServer server;
	private final ExecutorService executor;
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final Map<String, Integer> failures = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
	private volatile boolean bannerAd = true;
	private volatile boolean interstitialAd = true;
	private volatile long delayMillis = 0;
	/** Partnership offers by device id: transaction id and expiry (ms). */
	private final Map<String, String[]> adOffers = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
	private int adOfferCount;

	private ApiServer(File dataDir) throws IOException {
		data = new StandinData(dataDir);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-standin");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Starts on a free loopback port with the default data and routes the JVM's HTTP traffic to it. */
	public static ApiServer start() throws IOException {
		return start(DEFAULT_DATA_DIR);
	}

	public static ApiServer start(File dataDir) throws IOException {
		ApiServer s = new ApiServer(dataDir);
		s.server.start();
		// The app's hosts are not reached by name: while running, this server is the JVM's HTTP
		// proxy for every plain http request. Only http.proxyHost and http.proxyPort are set, so
		// https traffic bypasses it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
		return s;
	}

	/** Stops the server and clears the proxy properties. */
	public void stop() {
		if (String.valueOf(getPort()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	// region: switches

	/** Answers app init (get_init) with this HTTP status instead of its body; 200 restores it. */
	public void setAppInitStatus(int status) {
		setFailure("http://api.example/api/init/get_init", status);
	}

	/** Answers every request whose URL starts with urlPrefix with this status; 200 removes the rule. */
	public void setFailure(String urlPrefix, int status) {
		// Failure rules answer before any route, with a JSON error body of the given status,
		// whatever the endpoint would normally return. When two prefixes match, the one added
		// later wins.
		if (status == 200) failures.remove(urlPrefix);
		else failures.put(urlPrefix, status);
	}

	public void clearFailures() {
		failures.clear();
	}

	/** Body of should_show_banner_ad: {"status":enabled}. */
	public void setBannerAdEnabled(boolean enabled) {
		bannerAd = enabled;
	}

	/** Body of should_show_interstitial_ad: {"status":enabled}. */
	public void setInterstitialAdEnabled(boolean enabled) {
		interstitialAd = enabled;
	}

	/** Days a partnership offer bought through /api/offer/purchase runs. */
	public static final int AD_OFFER_DAYS = 30;

	/** Gives a device a partnership offer (as if bought before); expireTimestamp in ms. */
	public void setAdOffer(String deviceId, String transactionId, long expireTimestamp) {
		adOffers.put(deviceId, new String[] {transactionId, String.valueOf(expireTimestamp)});
	}

	/** The device's offer as {transaction id, expiry ms}, running or not; null if it never had one. */
	public String[] getAdOffer(String deviceId) {
		return adOffers.get(deviceId);
	}

	/** Waits this long before answering each request. */
	public void setDelayMillis(long millis) {
		delayMillis = millis;
	}

	/** Requests received so far, oldest first ("METHOD absolute-url" plus the body). */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	public void clearRequests() {
		requests.clear();
	}

	// endregion

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = ex.getRequestHeaders().getFirst("Host");
				if (host == null) host = "";
			}
			host = host.toLowerCase().replaceFirst(":\\d+$", "");
			String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
			String query = uri.getRawQuery();
			String url = "http://" + host + path + (query == null ? "" : "?" + query);
			String body = readBody(ex.getRequestBody());
			requests.add(new Request(ex.getRequestMethod(), url, body));
			Map<String, String> params = parseParams(query);
			if (body.trim().startsWith("{")) {
				JsonObject form = JsonParser.parseString(body).getAsJsonObject();
				for (String k : form.keySet()) {
					if (form.get(k).isJsonPrimitive()) params.put(k, form.get(k).getAsString());
				}
			} else if (!body.isEmpty()) {
				params.putAll(parseParams(body));
			}
			// Every answer waits the same fixed delay, whatever the request.
			if (delayMillis > 0) Thread.sleep(delayMillis);
			Response r = null;
			synchronized (failures) {
				for (Map.Entry<String, Integer> f : failures.entrySet()) {
					if (url.startsWith(f.getKey())) r = json(f.getValue(), StandinData.o("error", "status " + f.getValue()));
				}
			}
			if (r == null) r = route(ex.getRequestMethod(), host, path, params);
			if (r == null) r = json(404, StandinData.o("error", "not found"));
			ex.getResponseHeaders().set("Content-Type", r.contentType);
			ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(r.body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			byte[] msg = "{\"error\":\"stand-in failure\"}".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", JSON);
			ex.sendResponseHeaders(500, msg.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(msg);
			}
		} finally {
			ex.close();
		}
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseParams(String query) throws IOException {
		Map<String, String> out = new LinkedHashMap<>();
		if (query == null || query.isEmpty()) return out;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return out;
	}

	private static Response json(int status, Object body) {
		return new Response(status, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Response ok(Object body) {
		return body == null ? null : json(200, body);
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	private static int param(Map<String, String> q, String key, int fallback) {
		return StandinData.parseInt(q.get(key), fallback);
	}

	private static long longParam(Map<String, String> q, String key) {
		try {
			return q.containsKey(key) ? Long.parseLong(q.get(key)) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Routes one request; null answers 404. */
	private Response route(String method, String host, String path, Map<String, String> q) {
		String[] p = path.replaceFirst("^/", "").split("/");
		try {
			switch (host) {
				case "api.example": return api(p, q);
				case "live.example": return live(p);
				case "accounts.example": return accounts(method, p, q);
				case "media.example": return media(p);
				case "video-images.example": return p.length == 1 && data.videoImage(p[0]) ? png(0xC0392B) : null;
				case "wc-images.example": return p.length == 1 && data.wcImage(p[0]) ? png(0xD35400) : null;
				case "news-images.example": return p.length == 1 && p[0].matches(".+_\\d+\\.jpg") && data.newsImage(p[0].replaceFirst("_\\d+\\.jpg$", "")) ? png(0x7F8C8D) : null;
				case "static.example": return "other/logo.png".equals(path.substring(1)) ? png(0x8E44AD) : null;
				case "video.example": return p.length == 1 && p[0].endsWith("_1065_540.mp4") && data.videoMedia(p[0].replace("_1065_540.mp4", ""), false) ? mp4() : null;
				case "wc-video.example": return p.length == 1 && p[0].endsWith("_1724_540.mp4") && data.videoMedia(p[0].replace("_1724_540.mp4", ""), true) ? mp4() : null;
				case "legacy-cdn.example":
					if (path.startsWith("/vod/videos-converted/") && path.endsWith("_1065_360.mp4")) {
						return data.videoMedia(p[p.length - 1].replace("_1065_360.mp4", ""), false) ? mp4() : null;
					}
					if (path.startsWith("/vod/videos-wc-pre-converted/") && path.endsWith("_1724_360.mp4")) {
						return data.videoMedia(p[p.length - 1].replace("_1724_360.mp4", ""), true) ? mp4() : null;
					}
					return null;
				default: return null;
			}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Partnership offer of a device (ShopOfferActivity.TransactionResponse): get_status answers
	 * "success" with the running offer or "invalid"; purchase grants a new offer of AD_OFFER_DAYS
	 * ("success"), or answers "conflict" with the one still running.
	 */
	private Response offer(String call, String deviceId) {
		if (deviceId == null || deviceId.isEmpty()) return json(400, StandinData.o("error", "device_id missing"));
		synchronized (adOffers) {
			String[] running = adOffers.get(deviceId);
			long now = System.currentTimeMillis();
			if (running != null && Long.parseLong(running[1]) <= now) running = null;
			if ("get_status".equals(call)) {
				return running == null
						? ok(StandinData.o("status", "invalid", "message", "No partner offer for this device", "data", null))
						: ok(offerBody("success", "Partner offer running", running));
			}
			if (!"purchase".equals(call)) return null;
			if (running != null) return ok(offerBody("conflict", "A partner offer is already running for this device", running));
			String[] bought = {"PO-" + (++adOfferCount) + "-" + Long.toString(now, 36),
					String.valueOf(now + AD_OFFER_DAYS * 24L * 60 * 60 * 1000)};
			adOffers.put(deviceId, bought);
			return ok(offerBody("success", "Partner offer bought", bought));
		}
	}

	private static JsonObject offerBody(String status, String message, String[] offer) {
		return StandinData.o("status", status, "message", message,
				"data", StandinData.o("transaction_id", offer[0], "expire_timestamp", Long.parseLong(offer[1])));
	}

	private Response api(String[] p, Map<String, String> q) {
		if (p.length < 3 || !"api".equals(p[0])) return null;
		String area = p[1], call = p[2];
		int n = p.length;
		switch (area) {
			case "init":
				return "get_init".equals(call) ? ok(data.appInit(q)) : null;
			case "settings":
				if ("should_show_banner_ad".equals(call)) return ok(StandinData.o("status", bannerAd));
				if ("should_show_interstitial_ad".equals(call)) return ok(StandinData.o("status", interstitialAd));
				return null;
			case "offer":
				return offer(call, q.get("device_id"));
			case "livescores_v2":
				if ("get_data_on".equals(call) && n == 4) {
					try {
						return text(data.liveScores(LocalDate.parse(p[3])));
					} catch (DateTimeParseException e) {
						return null;
					}
				}
				return null;
			case "news_v2":
				if ("get_all_news_feeds".equals(call)) return ok(data.newsFeedsComp());
				if ("get_team_news_feeds".equals(call)) return ok(data.newsFeedsTeam());
				if ("get_news_list".equals(call) && n == 5) return ok(data.newsList(p[3], num(p[4]), longParam(q, "before")));
				if ("get_news".equals(call) && n == 4) return ok(data.newsDetail(p[3]));
				return null;
			case "video":
				if ("get_all_regular_video_feeds".equals(call)) return ok(data.videoFeeds());
				if ("get_regular_video_list".equals(call) && n == 5) {
					return ok(data.videoList(p[3], num(p[4]), longParam(q, "before"), q.containsKey("country") ? q.get("country") : ""));
				}
				if ("get_wc_pre_video_categories".equals(call)) return ok(data.wcCategories());
				if ("get_wc_pre_video_list".equals(call) && n == 4) return ok(data.wcVideoList(num(p[3])));
				return null;
			case "tv_schedules":
				return "get_tv_schedules".equals(call) && n == 4 ? ok(data.tvSchedule(num(p[3]))) : null;
			case "statistics":
				if ("get_teams".equals(call) && n == 4) {
					JsonObject c = data.seasonComp.get(num(p[3]));
					return c == null ? null : ok(data.teamsList(c));
				}
				return null;
			case "head2head_v3":
				return "get_head2head".equals(call) && n >= 5 ? ok(data.headToHead(num(p[3]), num(p[4]))) : null;
			case "matchinfo_v3":
				if (n < 4) return null;
				int id = num(p[3]);
				switch (call) {
					case "get_header": return ok(data.matchHeader(id));
					case "get_editorials": return ok(data.editorials(id));
					case "get_overview": return ok(data.overview(id));
					case "get_statistics_v3": return ok(data.statistics(id));
					case "get_lineup": return ok(data.lineup(id));
					case "get_commentary": return ok(data.commentary(id));
					case "get_betting_statistics": return n == 5 ? ok(data.matchBetting(id, num(p[4]), param(q, "last_n_matches", -1))) : null;
					case "get_livetable": return ok(data.liveTable(id));
					default: return null;
				}
			case "table":
				return "get_table_v2".equals(call) && n == 5 ? text(data.tableBody(num(p[3]), num(p[4]))) : null;
			case "rounds":
				return "get_rounds_v3".equals(call) && n == 5 ? text(data.roundsBody(num(p[3]), num(p[4]))) : null;
			case "competition":
				if ("get_teams".equals(call) && n == 5) {
					JsonObject c = data.compSeason(num(p[3]), num(p[4]));
					return c == null ? null : ok(data.teamsList(c));
				}
				if ("statistics".equals(call) && n >= 5) {
					int comp = num(p[4]);
					switch (p[3]) {
						case "get_top_players": return n == 6 ? ok(data.compTopPlayers(comp, num(p[5]))) : null;
						case "get_statistics": return n == 6 ? ok(data.compStatistics(comp, num(p[5]))) : null;
						case "get_betting_statistics": return ok(data.compBetting(comp, param(q, "last_n_seasons", -1), param(q, "last_n_matches", -1)));
						default: return null;
					}
				}
				return null;
			case "transfers_v2":
				return "get_data_v2".equals(call) && n == 5 ? ok(data.transfers(p[3], num(p[4]), param(q, "limit", 0), param(q, "offset", 0))) : null;
			case "teaminfo_v4":
				switch (call) {
					case "get_header": return n == 4 ? ok(data.teamHeader(num(p[3]))) : null;
					case "get_fixtures": return n == 4 ? ok(data.teamFixtures(num(p[3]))) : null;
					case "get_statistics_v2": return n == 6 ? ok(data.teamStatistics(num(p[3]), num(p[4]), num(p[5]))) : null;
					case "get_top_players": return n == 6 ? ok(data.teamTopPlayers(num(p[3]), num(p[4]), num(p[5]))) : null;
					case "get_betting_statistics": return n == 4 ? ok(data.teamBetting(num(p[3]), param(q, "last_n_matches", -1))) : null;
					case "get_squads": return n == 5 && "team".equals(p[3]) ? ok(data.squads(num(p[4]))) : null;
					case "get_career": return n == 5 && "player".equals(p[3]) ? ok(data.personCareer(num(p[4]))) : null;
					default: return null;
				}
			case "misc":
				return "get_fifa_rankings".equals(call) ? ok(data.fifaRanking()) : null;
			case "venue":
				return "get_details".equals(call) && n == 4 ? ok(data.venueJson(num(p[3]))) : null;
			default:
				return null;
		}
	}

	private Response live(String[] p) {
		if (p.length != 2 || !"livescores_v2".equals(p[0])) return null;
		LocalDate today = data.today();
		switch (p[1]) {
			case "data_yesterday.json": return text(data.liveScores(today.minusDays(1)));
			case "data_today.json": return text(data.liveScores(today));
			case "data_tomorrow.json": return text(data.liveScores(today.plusDays(1)));
			default: return null;
		}
	}

	private Response accounts(String method, String[] p, Map<String, String> q) {
		if (p.length == 3 && "addedvote".equals(p[0]) && "list".equals(p[1])) return ok(data.poll(num(p[2]), q.get("userId")));
		if (p.length == 3 && "poll".equals(p[0]) && "submit".equals(p[1])) {
			int match = num(p[2]);
			if (data.poll(match, null) == null) return null;
			JsonObject result = data.vote(match, q.get("userId"), q.containsKey("vote") ? q.get("vote") : q.get("choice"));
			return result == null ? json(400, StandinData.o("error", "userId and vote (teamA, draw or teamB) expected")) : json(200, result);
		}
		if (p.length == 2 && "tracking".equals(p[0]) && "install".equals(p[1])) return ok(StandinData.o("status", true));
		return null;
	}

	private Response media(String[] p) {
		if (p.length != 2) return null;
		String file = p[1];
		if (!file.endsWith(".png")) return null;
		String name = file.substring(0, file.length() - 4);
		switch (p[0]) {
			case "team":
				return data.teams.containsKey(num(name.replaceFirst("_(small|micro)$", ""))) ? png(0x2E86C1) : null;
			case "player":
				return data.persons.containsKey(num(name)) ? png(0xE67E22) : null;
			case "flag":
				return data.areas.containsKey(num(name)) ? png(0x27AE60) : null;
			default:
				return null;
		}
	}

	private static Response text(String body) {
		return body == null ? null : new Response(200, JSON, body.getBytes(StandardCharsets.UTF_8));
	}

	// region: placeholder media

	/** A 16x16 PNG of one colour (one colour per kind of image). */
	static Response png(int rgb) {
		try {
			int size = 16;
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < size; y++) {
				raw.write(0);
				for (int x = 0; x < size; x++) {
					raw.write((rgb >> 16) & 0xFF);
					raw.write((rgb >> 8) & 0xFF);
					raw.write(rgb & 0xFF);
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
			deflater.end();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return new Response(200, "image/png", out.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(intBytes(body.length));
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.write(intBytes((int) crc.getValue()));
	}

	private static byte[] intBytes(int v) {
		return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
	}

	/** A placeholder video file: an MP4 "ftyp" box only. */
	static Response mp4() {
		// A video is a bare 24-byte ftyp box with no track data, so there is nothing to play in
		// it.
		byte[] box = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
		return new Response(200, "video/mp4", box);
	}

	// endregion

	/** Manual use: runs the stand-in until killed; point a client at it with curl -x http://127.0.0.1:PORT. */
	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? new File(args[0]) : DEFAULT_DATA_DIR);
		System.out.println("API stand-in listening on 127.0.0.1:" + s.getPort() + " (use it as an HTTP proxy)");
		// Joining its own thread blocks main until the process is killed.
		Thread.currentThread().join();
	}
}
