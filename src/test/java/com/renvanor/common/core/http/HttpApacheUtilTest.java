/*
 * Tests HttpApacheUtil against a JDK HttpServer on a loopback port that echoes each request as
 * five lines. A mocked servlet request supplies only cookies, so the tests check how the fortokenX
 * cookie becomes a header, where parameters go for each method, and that raw bodies keep their
 * UTF-8 text. The server is started once for the class and stopped after all tests.
 */
package com.renvanor.common.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.renvanor.common.core.http.bean.HttpResponseBean;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpApacheUtilTest {
	private static HttpServer backend;
	private static String url;

	/** Echoes method, query, fortokenX header, X-Extra header and body, one a line, with 201 Created. */
	@BeforeClass
	public static void startBackend() throws Exception {
		// Port 0 picks a free port; the real one is read back to build url.
		backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		backend.createContext("/", exchange -> {
			String echo = exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getRawQuery() + "\n"
					+ exchange.getRequestHeaders().getFirst("fortokenX") + "\n" + exchange.getRequestHeaders().getFirst("X-Extra") + "\n"
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = echo.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(201, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		backend.start();
		url = "http://127.0.0.1:" + backend.getAddress().getPort() + "/api/user/5";
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop(0);
	}

	/**
	 * Only getCookies is stubbed; any other call on the mock returns Mockito's default, such as
	 * null.
	 */
	private static HttpServletRequest requestWithCookies(Cookie... cookies) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getCookies()).thenReturn(cookies);
		return request;
	}

	@Test
	public void requestSendsParamsAsQueryOrFormAndPassesTokenOn() {
		// The unrelated cookie comes first, so the lookup has to scan past it.
		HttpServletRequest request = requestWithCookies(new Cookie("other", "x"), new Cookie("fortokenX", "tok-1"));
		Map<String, String> headers = Collections.singletonMap("X-Extra", "yes");
		Map<String, String> params = Collections.singletonMap("id", "5");
		// Each row is method, expected raw query and expected body: GET and DELETE put id=5 in the
		// query with an empty body, POST and PUT send it as a form body and leave no query, which
		// the echo prints as "null".
		String[][] expected = { { "GET", "id=5", "" }, { "DELETE", "id=5", "" }, { "POST", "null", "id=5" }, { "PUT", "null", "id=5" } };
		for (String[] row : expected) {
			HttpResponseBean response = HttpApacheUtil.request(request, url, row[0], headers, params, "application/x-www-form-urlencoded");
			assertEquals(201, response.getResponseStatus());
			assertEquals("Created", response.getResponseMessage());
			// For the POST row the expected echo is "POST\nnull\ntok-1\nyes\nid=5".
			assertEquals(row[0] + "\n" + row[1] + "\ntok-1\nyes\n" + row[2], response.getResponseResult());
		}
	}

	@Test
	public void withoutCookieNoTokenHeaderAndUnknownMethodGivesNull() {
		// Covers a request with no cookies at all and one whose only cookie has another name.
		for (HttpServletRequest request : new HttpServletRequest[] { requestWithCookies((Cookie[]) null), requestWithCookies(new Cookie("other", "x")) }) {
			HttpResponseBean response = HttpApacheUtil.request(request, url, "GET", null, null, HttpMediaType.APPLICATION_JSON_UTF8);
			// With null headers and params there is no query, no token header, no extra header and
			// an empty body.
			assertEquals("GET\nnull\nnull\nnull\n", response.getResponseResult());
			// The method name is matched case-sensitively: "get" gives null, not a response.
			assertNull(HttpApacheUtil.request(request, url, "get", null, null, HttpMediaType.APPLICATION_JSON_UTF8));
		}
	}

	@Test
	public void rawBodyIsSentUnchangedInUtf8() throws Exception {
		HttpServletRequest request = requestWithCookies(new Cookie("fortokenX", "tok-2"));
		// Non-ASCII text shows the body is sent as UTF-8 and comes back unchanged.
		String json = "{\"name\":\"张三\"}";
		assertEquals("POST\nnull\ntok-2\nnull\n" + json,
				HttpApacheUtil.requestPost(request, url, HttpMediaType.APPLICATION_JSON_UTF8, null, json).getResponseResult());
		assertEquals("PUT\nnull\ntok-2\nnull\n" + json,
				HttpApacheUtil.requestPut(request, url, HttpMediaType.APPLICATION_JSON_UTF8, null, json).getResponseResult());
	}
}
