// Stand-in for the pay gateway sdk-gateway.example (initGame, getPayChannels, pay/*.do): JSON computed from the
// request and the pay points in stubs/data/paypoints.tsv (header, then point, subject, price in yuan, channel ids, bought 0/1).
package com.ralnetix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayGatewayServer implements HttpHandler {

	private static final String HOST = "http://sdk-gateway.example";

	// must equal the app's string dcn_pay_already_buy (src/main/res/values/dcn_strings.xml): the app takes it as paid
	static final String ALREADY_BUY = "您已购买过该商品";

	// id, name, remark of each channel the gateway knows
	private static final String[][] CHANNELS = { { "13", "短信支付", "话费支付" }, { "6", "支付宝", "支付宝账户支付" },
			{ "5", "银联卡", "储蓄卡支付" }, { "8", "信用卡", "信用卡支付" }, { "10", "NFC支付", "手机贴卡支付" },
			{ "12", "微信支付", "微信账户支付" } };

	public static void register(HttpServer server) {
		PayGatewayServer handler = new PayGatewayServer();
		server.createContext("/initGame", handler);
		server.createContext("/getPayChannels", handler);
		server.createContext("/pay/", handler);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		JsonObject json = new JsonObject();
		if (path.equals("/initGame")) {
			json.addProperty("sov", "1");
			json.addProperty("so_url", HOST + "/so/libdcn.so");
			json.addProperty("so_x86_url", HOST + "/so/x86/libdcn.so");
			json.addProperty("msg_code", 2000);
			json.addProperty("msg_desc", "ok");
		} else if (path.equals("/getPayChannels")) {
			String[] point = findPoint(query.get("point"));
			if (point == null) {
				json.addProperty("msg_code", 4004);
				json.addProperty("msg_desc", "计费点不存在");
			} else {
				json.addProperty("subject", point[1]);
				json.addProperty("price", point[2]);
				JsonArray channels = new JsonArray();
				for (String id : point[3].split(",")) {
					for (String[] channel : CHANNELS) {
						if (channel[0].equals(id)) {
							JsonObject c = new JsonObject();
							c.addProperty("id", channel[0]);
							c.addProperty("name", channel[1]);
							c.addProperty("remark", channel[2]);
							channels.add(c);
						}
					}
				}
				json.add("paychannels", channels);
				json.addProperty("msg_code", 2000);
				json.addProperty("msg_desc", "ok");
			}
		} else {
			String[] point = findPoint(query.get("point"));
			if (point == null) {
				json.addProperty("code", 4004);
				json.addProperty("msg", "unknown point");
			} else if (point[4].equals("1")) {
				json.addProperty("code", 4003);
				json.addProperty("msg", ALREADY_BUY);
			} else {
				String info = payInfo(path, point, query);
				if (info == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				json.addProperty("code", 2000);
				json.addProperty("info", info);
				json.addProperty("msg", "ok");
			}
		}
		byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	// the pay info each path's channel code parses; null for a path the gateway does not have
	private static String payInfo(String path, String[] point, Map<String, String> query) throws IOException {
		// the gateway's order number: the point plus a hash of the encrypted info, which holds the app's order number
		String orderNo = String.format("%s%08x", point[0], query.get("info").hashCode());
		if (path.equals("/pay/smsclient.do")) {
			return point[0]; // the SMS fee code
		} else if (path.equals("/pay/alipayclient.do")) {
			return "out_trade_no=\"" + orderNo + "\"&subject=\"" + point[1] + "\"&total_fee=\"" + point[2]
					+ "\"&notify_url=\"" + HOST + "/notify/alipay\"";
		} else if (path.equals("/pay/upmpclient.do")) {
			return orderNo; // the UnionPay transaction number
		} else if (path.equals("/pay/nfcclient.do")) {
			JsonObject order = new JsonObject();
			order.addProperty("orderNo", orderNo);
			order.addProperty("subject", point[1]);
			order.addProperty("amount", point[2]);
			order.addProperty("notifyUrl", HOST + "/notify/nfc");
			return URLEncoder.encode(order.toString(), "UTF-8");
		} else if (path.equals("/pay/wxqtclient.do")) {
			String params = "consumerId=1001&mhtOrderName=" + point[1] + "&mhtOrderAmt="
					+ new BigDecimal(point[2]).movePointRight(2).intValue() + "&mhtOrderDetail=" + point[1]
					+ "&notifyUrl=" + HOST + "/notify/wxqt?point=" + point[0] + "&superid=1&mhtOrderNo=" + orderNo + "&payChannelType="
					+ query.get("pcServiceId");
			return params + "&sign=" + md5(params);
		}
		return null;
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	private static String[] findPoint(String id) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get("stubs/data/paypoints.tsv"), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			String[] columns = line.split("\t", -1);
			if (columns[0].equals(id)) {
				return columns;
			}
		}
		return null;
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return query;
	}
}
