// Stand-in for the ad server (ad services are not rebuilt): answers the SDK's ad request with an
// ad of the kind its inventory file names for the zone, serves generated creatives, counts tracker
// hits and records push registrations. Binds to 127.0.0.1 only.
// Run on its own: java stubs/adserver/adserver/AdServer.java [port] (default 8765, from /work/main).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AdServer {
	private static final List<String> NETWORKS = Arrays.asList("admob", "googleadex", "googledfp", "startapp", "tapjoy", "chartboost");

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, String[]> inventory = new LinkedHashMap<>();
	private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
	private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
	private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
	private final AtomicInteger served = new AtomicInteger();
	private volatile int status = 200;

	private AdServer(int port, File inventoryFile) throws IOException {
		for (String line : Files.readAllLines(inventoryFile.toPath(), StandardCharsets.UTF_8)) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length > 1 && !parts[0].startsWith("#"))
				inventory.put(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/ad.php", this::ad);
		http.createContext("/adGCM.php", ex -> {
			registrations.add(form(ex));
			send(ex, 200, "text/plain", new byte[0]);
		});
		http.createContext("/creative/", this::creative);
		http.createContext("/track/", ex -> {
			hits.add(ex.getRequestURI().getPath().substring("/track/".length()));
			send(ex, 200, "text/plain", new byte[0]);
		});
		http.setExecutor(executor);
		http.start();
	}

	/** Starts the server on the port (0 = any free port), reading stubs/adserver/inventory.txt. */
	public static AdServer start(int port) throws IOException {
		return new AdServer(port, new File(System.getProperty("adserver.inventory", "stubs/adserver/inventory.txt")));
	}

	public static void main(String[] args) throws IOException {
		AdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("ad server stand-in on http://localhost:" + server.port() + "/ad.php");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Makes /ad.php answer this HTTP status (200 = normal answers). */
	public void setStatus(int status) {
		this.status = status;
	}

	public List<String> hits() {
		synchronized (hits) {
			return new ArrayList<>(hits);
		}
	}

	public List<Map<String, String>> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	public List<Map<String, String>> registrations() {
		synchronized (registrations) {
			return new ArrayList<>(registrations);
		}
	}

	private void ad(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex);
		requests.add(form);
		if (status != 200) {
			send(ex, status, "text/plain", new byte[0]);
			return;
		}
		String blist = form.getOrDefault("blist", "");
		String[] kinds = inventory.getOrDefault(form.getOrDefault("admaid", ""), new String[0]);
		String json = "{\"network\":\"na\"}";
		for (String entry : kinds) {
			String[] kindKeys = entry.split(":");
			if (!NETWORKS.contains(kindKeys[0]) || !blist.contains(kindKeys[0])) {
				json = answer(kindKeys, form.getOrDefault("adtype", "1"));
				break;
			}
		}
		send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private String answer(String[] kindKeys, String adtype) {
		String kind = kindKeys[0];
		String base = "http://localhost:" + port();
		String id = kind + "-" + served.incrementAndGet();
		boolean full = adtype.equals("2");
		StringBuilder sb = new StringBuilder("{");
		field(sb, "network", NETWORKS.contains(kind) ? kind : "evsalin");
		sb.append("\"adtype\":").append(Integer.parseInt(adtype)).append(',');
		sb.append("\"width\":320,\"height\":").append(full ? 480 : 50).append(',');
		field(sb, "uniqueid", id);
		field(sb, "clickurl", base + "/creative/landing.html");
		sb.append("\"impressions\":[\"").append(base).append("/track/impression?ad=").append(id).append("\"],");
		sb.append("\"clicks\":[\"").append(base).append("/track/click?ad=").append(id).append("\"],");
		sb.append("\"pixels\":[\"").append(base).append("/track/pixel?ad=").append(id).append("\"],");
		String image = base + "/creative/" + (full ? "interstitial.png" : "banner.png");
		switch (kind) {
		case "text":
			field(sb, "text", "Marine Fighter: new missions every week!");
			break;
		case "image":
			field(sb, "image", image);
			break;
		case "html":
			field(sb, "markup", "<html><body style=\"margin:0\"><a href=\"" + base + "/creative/landing.html\"><img src=\"" + image + "\"/></a></body></html>");
			break;
		case "video":
			sb.append("\"video\":true,\"cacheable\":false,");
			field(sb, "videourl", base + "/creative/video.mp4");
			sb.append("\"events\":{");
			String[] events = { "start", "firstquartile", "midpoint", "thirdquartile", "complete", "pause", "resume" };
			for (int i = 0; i < events.length; i++)
				sb.append(i == 0 ? "" : ",").append('"').append(events[i]).append("\":[\"").append(base).append("/track/").append(events[i]).append("?ad=").append(id).append("\"]");
			sb.append("},");
			break;
		case "richmedia":
			sb.append("\"richmedia\":true,");
			field(sb, "markup", "<html><head><script src=\"mraid.js\"></script></head><body style=\"margin:0\">"
					+ "<img src=\"" + image + "\" onclick=\"mraid.open('" + base + "/creative/landing.html')\"/>"
					+ "<a href=\"#\" onclick=\"mraid.close()\">Close</a></body></html>");
			break;
		default: // a third-party network: its keys
			sb.append("\"keys\":[");
			for (int i = 1; i < kindKeys.length; i++)
				sb.append(i == 1 ? "" : ",").append('"').append(kindKeys[i]).append('"');
			sb.append("],");
		}
		sb.append("\"stop\":false}");
		return sb.toString();
	}

	private static void field(StringBuilder sb, String key, String value) {
		sb.append('"').append(key).append("\":\"").append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append("\",");
	}

	private void creative(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/creative/".length());
		switch (name) {
		case "banner.png":
			send(ex, 200, "image/png", png(320, 50));
			break;
		case "interstitial.png":
			send(ex, 200, "image/png", png(320, 480));
			break;
		case "landing.html":
			send(ex, 200, "text/html", "<html><body><h1>Marine Fighter</h1><p>Thanks for your interest.</p></body></html>".getBytes(StandardCharsets.UTF_8));
			break;
		case "video.mp4":
			send(ex, 200, "video/mp4", new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm' });
			break;
		default:
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	private static byte[] png(int width, int height) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x1E5AA8));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.WHITE);
		g.drawString("Marine Fighter - ad", 10, Math.min(30, height - 10));
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		try (InputStream in = ex.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq < 0) // a field with a null value is sent as its name only
					eq = pair.length();
				if (eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
							URLDecoder.decode(pair.substring(Math.min(eq + 1, pair.length())), StandardCharsets.ISO_8859_1));
			}
		}
		return form;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
