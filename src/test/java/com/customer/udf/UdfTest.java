/*
 * Calls each UDF's evaluate directly, as Hive would, and checks its result for normal input, null,
 * empty lists, non-numeric items and "x|y" items, where only the part before the bar counts. The
 * HTTP test first serves requests from an in-process server on a free loopback port. It then uses
 * a raw socket that sends one reply and waits for the client to close the connection.
 */
package com.customer.udf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * 按Hive调用evaluate的方式测试每个函数
 * */
public class UdfTest {

	private static List<String> list(String... values) {
		// Wrapping Arrays.asList gives a resizable list, and calling it with no arguments gives an
		// empty list.
		return new ArrayList<String>(Arrays.asList(values));
	}

	@Test
	public void arrayAvg() {
		ArrayAvg udf = new ArrayAvg();
		// The "x" item is skipped, so the average is (1+2+4)/3 shown to three places; a delta of 0
		// requires exactly 2.333.
		assertEquals(2.333, udf.evaluate(list("1", "2", "x", "4")), 0);
		assertNull(udf.evaluate(null));
		assertNull(udf.evaluate(list()));
		assertNull(udf.evaluate(list("x", "")));
	}

	@Test
	public void arrayMinus() {
		ArrayMinus udf = new ArrayMinus();
		assertEquals(Arrays.asList(4.0, 5.0, 6.0), udf.evaluate(list("5", "7", "9"), list("1", "2", "3")));
		// Lists of different lengths give null.
		assertNull(udf.evaluate(list("5", "7"), list("1")));
		// x1|x2 取x1
		assertEquals(Arrays.asList(4.0, 5.0), udf.evaluate(list("5|a", "7"), list("1", "2")));
	}

	@Test
	public void arrayPickEachOperator() {
		ArrayPick udf = new ArrayPick();
		List<String> array = list("1", "2", "x", "3", "4");
		// Each row holds the word operator, its symbol and the expected joined string for
		// threshold 2.0; "x" never matches.
		String[][] cases = {{"gt", ">", "3.0,4.0"}, {"lt", "<", "1.0"}, {"gte", ">=", "2.0,3.0,4.0"},
				{"lte", "<=", "1.0,2.0"}, {"eq", "=", "2.0"}};
		for(String[] c : cases) {
			assertEquals(c[2], udf.evaluate(array, c[0], 2.0));
			assertEquals(c[2], udf.evaluate(array, c[1], 2.0));
		}
		// When nothing matches, the result is null, not an empty string.
		assertNull(udf.evaluate(array, "gt", 9.0));
	}

	@Test
	public void arrayReplace() {
		// Items >= 3 become 0.0, and the others come back as doubles in text form.
		assertEquals(list("1.0", "2.0", "0.0", "0.0"), new ArrayReplace().evaluate(list("1", "2", "3", "4"), ">=", 3.0, 0.0));
	}

	@Test
	public void arraySort() {
		ArraySort udf = new ArraySort();
		assertEquals(list("b|2", "c|3", "a|4"), udf.evaluate(list("a|4", "b|2", "c|3"), "\\|"));
		// -1 reverses the order (4,3,2), and true keeps only the part before the bar.
		assertEquals(list("a", "c", "b"), udf.evaluate(list("a|4", "b|2", "c|3"), "\\|", -1, true));
		// 空值排在最后
		assertEquals(Arrays.asList("c", "a", "b", "", null), udf.evaluate(list("b|2", "", "a|1", null, "c|0"), "\\|", 1, true));
	}

	@Test
	public void continueValue() {
		ContinueValue udf = new ContinueValue();
		// 25 and 26 form two adjacent matches.
		assertTrue(udf.evaluate(list("1", "25", "26"), "gte", 25.0, 2));
		// 不连续的不算
		assertFalse(udf.evaluate(list("25", "1", "25"), ">", 20.0, 2));
		// times为0: 所有数字都要满足
		assertTrue(udf.evaluate(list("23", "25", "nan"), "gt", 20.0, 0));
		// "nan" is ignored in the case above, but here the number 1 fails the test.
		assertFalse(udf.evaluate(list("23", "1", "25"), "gt", 20.0, 0));
		assertTrue(udf.evaluate(list("25|a", "26|b"), ">", 20.0, 2));
	}

	@Test
	public void continueValueCount() {
		// The runs below 23 are [1], [21,1,22] and [5], so the longest is 3.
		assertEquals(Integer.valueOf(3), new ContinueValueCount().evaluate(list("1", "30", "21", "1", "22", "30", "5"), "<", 23.0));
		// 非数字跳过
		assertEquals(Integer.valueOf(2), new ContinueValueCount().evaluate(list("25", "nan", "26|b"), ">", 20.0));
	}

	@Test
	public void httpRequest() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			byte[] body = ("got " + query).getBytes("UTF-8");
			// Any status other than 200 must make the UDF return null.
			exchange.sendResponseHeaders(query.equals("id=404") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			HttpRequest udf = new HttpRequest();
			// Spaces around the parameter are dropped, and the server echoes the query back.
			assertEquals("got id=7", udf.evaluate(url, " id=7 "));
			assertNull(udf.evaluate(url, "id=404"));
			assertNull(udf.evaluate(url, ""));
			// Methods other than GET give "not support".
			assertEquals("not support", udf.evaluate(url, "id=7", "post"));
		} finally {
			server.stop(0);
		}

		// 请求结束后关闭连接
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// Reading to EOF ends only when the client closes the connection; the 5-second timeout
			// makes the read throw instead of hang.
			FutureTask<Integer> closed = new FutureTask<Integer>(() -> {
				try (Socket client = socket.accept()) {
					client.setSoTimeout(5000);
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("UTF-8"));
					while(client.getInputStream().read() != -1);
					return 0;
				}
			});
			new Thread(closed).start();
			assertEquals("ok", new HttpRequest().evaluate("http://127.0.0.1:" + socket.getLocalPort() + "/", "id=7"));
			// get rethrows any timeout from the task, which fails the test.
			closed.get();
		}
	}
}
