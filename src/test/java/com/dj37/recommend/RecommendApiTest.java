package com.dj37.recommend;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dj37.Danji37;
import com.dj37.gamecenter.model.GroupPage;
import com.free.util.CheckSum;
import com.free.util.HttpProxy;
import com.ralnetix.IAPTest_37.TestApp;
import com.ralnetix.stubs.StubServers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendApiTest {

	/** What parseResponse hands to its callback: the page's numbers and first game, or the error code. */
	static String parse(byte[] reply) {
		List<String> got = new ArrayList<String>();
		RecommendApi.parseResponse(reply, new RecommendCallback() {
			public void onSuccess(Object data) {
				GroupPage p = (GroupPage) data;
				got.add(p.getGroup() + " " + p.getPage() + " " + p.getPageSize() + " " + p.getEndFlag() + " "
						+ p.getItems().size() + " " + p.getItems().get(0).getName());
			}
			public void onError(int code, String msg) { got.add("error " + code); }
		});
		return got.toString();
	}

	/** Puts the right checksum back into the header. */
	static byte[] sum(byte[] reply) {
		int sum = CheckSum.getInt(reply, 5, reply.length - 5);
		reply[3] = (byte) (sum >> 8);
		reply[4] = (byte) sum;
		return reply;
	}

	@Test
	public void requestsGoOverHttpsUnlessARunNamesAnotherServer() throws Exception {
		HttpServer server = StubServers.start();
		System.clearProperty("dj37.server");
		Context app = RuntimeEnvironment.getApplication();
		Danji37.getInstance().initGameCenter(app, 1, 1048, 7, null);
		List<String> got = new ArrayList<String>();
		RecommendApi.requestAppList(app, 2, 1, 5, new RecommendCallback() {
			public void onSuccess(Object data) { got.add("page"); }
			public void onError(int code, String msg) { got.add("error " + code); }
		});
		TestApp.until(() -> !got.isEmpty());
		server.stop(0);
		// the local stand-in answers only http: the request did not go out in cleartext
		assertEquals("[error 203]", got.toString());
	}

	@Test
	public void parseResponseChecksumTruncationAndStringLength() throws Exception {
		HttpServer server = StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		Danji37.getInstance().initGameCenter(app, 1, 1048, 7, null);
		// a real reply of the stand-in: relax games, page 1 of size 5
		ByteArrayOutputStream request = RecommendApi.buildHeaderStream(app, 0x07);
		request.write(new byte[] { 2, 1, 5 });
		HttpProxy http = new HttpProxy("http://sdk-server.example/api");
		http.setMethod("POST");
		http.setBody(RecommendApi.packRequest(app, request, 0x07));
		http.exec();
		server.stop(0);
		byte[] reply = http.getResponseData();
		assertEquals("[2 1 5 0 5 消消乐]", parse(reply));

		assertEquals("[error -101]", parse(new byte[0]));
		byte[] changed = reply.clone();
		changed[changed.length - 1]++;
		assertEquals("[error -102]", parse(changed));
		assertEquals("[error -103]", parse(sum(Arrays.copyOf(reply, reply.length - 1))));
		// the first game's icon URL length (2 bytes after its name) longer than the reply
		byte[] longUrl = reply.clone();
		int at = 15 + reply[14];
		longUrl[at] = (byte) 0xFF;
		longUrl[at + 1] = (byte) 0xFF;
		assertEquals("[error -103]", parse(sum(longUrl)));
	}
}
