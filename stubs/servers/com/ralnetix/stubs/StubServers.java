// Starts the stand-in servers (recommend API and pay gateway) on one local port, reached through the JVM's proxy settings.
package com.ralnetix.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class StubServers {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		RecommendServer.register(server);
		PayGatewayServer.register(server);
		server.start();
		// the app's fixed http host names (sdk-server.example, sdk-gateway.example) go through this proxy
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// the game center's server is https unless a run names another: this one, over http
		System.setProperty("dj37.server", "http://sdk-server.example/api");
		return server;
	}
}
