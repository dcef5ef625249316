// Stand-in for the game center's recommend API (http://sdk-server.example/api, RecommendApi's binary format),
// with the icons (/icon/<appId>.png) and downloads (/download/<package>.apk) its replies point at.
package com.ralnetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class RecommendServer implements HttpHandler {

	// page size of each category's first page in the category list (0x06)
	static final int DEFAULT_PAGE_SIZE = 5;

	// names by group code, as GameCenterView numbers the groups: 1 card, 2 relax, 3 action, 4 fly, 5 sport
	static final String[] CATEGORY_NAMES = { "", "棋牌", "休闲", "动作", "飞行", "体育" };

	static class Game {
		int category, appId, rating, size, downloads;
		String name, pkg;
	}

	private final List<Game> games = new ArrayList<Game>();

	public static void register(HttpServer server) throws IOException {
		RecommendServer handler = new RecommendServer();
		// relative to the working directory: the project root for Maven runs
		List<String> lines = Files.readAllLines(Paths.get("stubs/data/games.tsv"), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split("\t");
			Game g = new Game();
			g.category = Integer.parseInt(f[0]);
			g.appId = Integer.parseInt(f[1]);
			g.name = f[2];
			g.pkg = f[3];
			g.rating = Integer.parseInt(f[4]);
			g.size = Integer.parseInt(f[5]);
			g.downloads = Integer.parseInt(f[6]);
			handler.games.add(g);
		}
		server.createContext("/api", handler);
		server.createContext("/icon/", handler);
		server.createContext("/download/", handler);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		if (path.startsWith("/icon/")) {
			reply = icon(Integer.parseInt(path.substring(6, path.length() - 4)));
		} else if (path.startsWith("/download/")) {
			reply = ("stand-in apk " + path.substring(10)).getBytes(StandardCharsets.UTF_8);
		} else {
			reply = api(exchange.getRequestBody().readAllBytes());
		}
		if (reply == null) {
			exchange.sendResponseHeaders(400, -1);
		} else {
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
		}
		exchange.close();
	}

	// null (HTTP 400) for a bad checksum or an unknown message type
	private byte[] api(byte[] request) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
		int version = in.readUnsignedShort();
		int msgType = in.readUnsignedByte();
		if (in.readUnsignedShort() != checksum(request, 5)) {
			return null;
		}
		// clientId, appId, imei, channel, mac, model
		in.readUnsignedShort();
		in.readUnsignedShort();
		skipString(in);
		in.readUnsignedShort();
		skipString(in);
		skipString(in);

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeShort(0); // 2 bytes the app skips
		if (msgType == 0x06) {
			TreeSet<Integer> categories = new TreeSet<Integer>();
			for (Game g : games) {
				categories.add(g.category);
			}
			out.writeByte(categories.size());
			for (int category : categories) {
				out.writeByte(category);
				writeString(out, CATEGORY_NAMES[category], 1);
				writePage(out, category, 1, DEFAULT_PAGE_SIZE);
			}
		} else if (msgType == 0x07) {
			int category = in.readUnsignedByte();
			int pageNo = in.readUnsignedByte();
			out.writeByte(category);
			writePage(out, category, pageNo, in.readUnsignedByte());
		} else if (msgType == 0x08) {
			int appId = in.readUnsignedShort();
			for (Game g : games) {
				if (g.appId == appId) {
					g.downloads++;
				}
			}
			out.writeByte(0);
		} else {
			return null;
		}

		byte[] b = body.toByteArray();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(reply);
		r.writeShort(version);
		r.writeByte(msgType);
		r.writeShort(checksum(b, 0));
		r.write(b);
		return reply.toByteArray();
	}

	// pageNo starts at 1: GameCenterView's page counters start at 0 and are incremented before each request,
	// and the first page (in the category list) is reported as page 1
	private void writePage(DataOutputStream out, int category, int pageNo, int pageSize) throws IOException {
		List<Game> all = new ArrayList<Game>();
		for (Game g : games) {
			if (g.category == category) {
				all.add(g);
			}
		}
		int from = Math.min((pageNo - 1) * pageSize, all.size());
		int to = Math.min(from + pageSize, all.size());
		out.writeByte(pageNo);
		out.writeByte(pageSize);
		out.writeByte(to == all.size() ? 1 : 0); // end flag: 1 = last page
		out.writeByte(to - from);
		for (Game g : all.subList(from, to)) {
			out.writeShort(g.appId);
			writeString(out, g.name, 1);
			writeString(out, "http://sdk-server.example/icon/" + g.appId + ".png", 2);
			out.writeByte(g.rating);
			writeString(out, "http://sdk-server.example/download/" + g.pkg + ".apk", 2);
			writeString(out, g.pkg, 1);
			out.writeShort(g.size);
			out.writeShort(g.downloads);
		}
	}

	/** The one colour of the app's icon. */
	public static int iconColour(int appId) {
		return java.awt.Color.HSBtoRGB(appId * 0.37f, 0.6f, 0.85f);
	}

	// a 48x48 PNG of one colour per app
	private static byte[] icon(int appId) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = iconColour(appId);
		for (int i = 0; i < 48 * 48; i++) {
			image.setRGB(i % 48, i / 48, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void skipString(DataInputStream in) throws IOException {
		in.skipBytes(in.readUnsignedByte());
	}

	private static void writeString(DataOutputStream out, String s, int lengthBytes) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		if (lengthBytes == 1) {
			out.writeByte(b.length);
		} else {
			out.writeShort(b.length);
		}
		out.write(b);
	}

	private static int checksum(byte[] b, int from) {
		int sum = 0;
		for (int i = from; i < b.length; i++) {
			sum += b[i] & 0xFF;
		}
		return sum & 0xFFFF;
	}
}
