/*
 * Runs an embedded Jetty server on a loopback port with two servlets: one under /api that finds
 * the caller's token by cookie, checks the role and relays the call, and one under /backend that
 * plays the REST service and echoes what it gets. main seeds one token into SecurityTokenPool and
 * its role into ROLES, starts the server, then sends six requests through send and prints each
 * result. UserServlet relays through HttpApacheUtil back to the /backend path of the same server.
 */
import com.renvanor.common.core.http.HttpApacheUtil;
import com.renvanor.common.core.http.HttpMediaType;
import com.renvanor.common.core.http.RequestUtil;
import com.renvanor.common.core.http.bean.HttpResponseBean;
import com.renvanor.common.core.security.PermissionUtil;
import com.renvanor.common.core.security.SecurityToken;
import com.renvanor.common.core.security.SecurityTokenContants;
import com.renvanor.common.core.security.SecurityTokenPool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * A web app's servlet that checks the caller's token and role with this library and relays the
 * request to a backend REST service, run in embedded Jetty.
 */
public class Example {
	/** SecurityToken has no role, so the web app keeps its users' roles itself: token id to role. */
	static final Map<String, String> ROLES = new HashMap<>();

	public static void main(String[] args) throws Exception {
		SecurityToken token = new SecurityToken();
		token.setTokenId("tok-1");
		token.setUserId("1");
		token.setUserName("alice");
		// The pool and the role map share the token id as key, and UserServlet reads both, so both
		// must be filled before any request arrives.
		SecurityTokenPool.put(token.getTokenId(), token);
		ROLES.put(token.getTokenId(), "admin");

		// Port 0 lets the system pick a free port; the real port is read back after start.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new BackendServlet()), "/backend/*");
		context.addServlet(new ServletHolder(new UserServlet()), "/api/*");
		server.setHandler(context);
		server.start();
		String base = "http://127.0.0.1:" + server.getURI().getPort();
		// Sent as a Cookie header so that UserServlet finds the token id under this cookie name.
		String cookie = SecurityTokenContants.RENVANOR_TOKEN_ID_KEY + "=" + token.getTokenId();
		String form = "application/x-www-form-urlencoded";
		try {
			// The query parameter reaches UserServlet through getParameterMap and is relayed as a
			// plain parameter, not as part of the URL.
			send(HttpRequest.newBuilder(URI.create(base + "/api/user/5?fields=name")).header("Cookie", cookie).GET());
			send(HttpRequest.newBuilder(URI.create(base + "/api/user/5")).header("Cookie", cookie).header("Content-Type", form).POST(BodyPublishers.ofString("name=alice")));
			send(HttpRequest.newBuilder(URI.create(base + "/api/user/5")).header("Cookie", cookie).header("Content-Type", HttpMediaType.APPLICATION_JSON_UTF8).PUT(BodyPublishers.ofString("{\"name\":\"alice\"}")));
			send(HttpRequest.newBuilder(URI.create(base + "/api/user/5")).header("Cookie", cookie).DELETE());
			// No cookie, so getCookieValue gives null and UserServlet answers 401 "not logged in"
			// before any role check.
			send(HttpRequest.newBuilder(URI.create(base + "/api/user/5")).GET());
			send(HttpRequest.newBuilder(URI.create(base + "/api/order/7")).header("Cookie", cookie).GET());
		} finally {
			// Runs even when a send throws, so the server is always stopped.
			server.stop();
		}
	}

	private static void send(HttpRequest.Builder builder) throws Exception {
		HttpRequest request = builder.build();
		// A new client for each call; the reply body is read whole as a string.
		var response = HttpClient.newHttpClient().send(request, BodyHandlers.ofString());
		System.out.println(request.method() + " " + request.uri().getPath() + " -> " + response.statusCode() + " " + response.body());
	}

	/** Stands for the REST service that the web app calls: echoes what it received. */
	static class BackendServlet extends HttpServlet {
		@Override
		protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			// The body is decoded as UTF-8 and echoed with the method, query and fortokenX header,
			// so the printed line shows what the relay passed on.
			String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			resp.setContentType("text/plain;charset=utf-8");
			resp.getWriter().write(req.getMethod() + " query=" + req.getQueryString() + " fortokenX=" + req.getHeader("fortokenX") + " body=" + body);
		}
	}

	/** The web app's servlet: token from the cookie, role check, then relay to the backend. */
	static class UserServlet extends HttpServlet {
		@Override
		protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			String tokenId = RequestUtil.getCookieValue(req, SecurityTokenContants.RENVANOR_TOKEN_ID_KEY);
			// A missing cookie and an id not in the pool both end as a null token.
			SecurityToken token = tokenId == null ? null : SecurityTokenPool.get(tokenId);
			resp.setContentType("text/plain;charset=utf-8");
			if (token == null) {
				resp.setStatus(401);
				resp.getWriter().write("not logged in");
				return;
			}
			// The role comes from ROLES, not from the token, and is checked with the method and
			// the full request URI, such as GET /api/user/5.
			if (!PermissionUtil.hasPermission(req.getMethod(), req.getRequestURI(), ROLES.get(token.getTokenId()))) {
				resp.setStatus(403);
				resp.getWriter().write("not allowed");
				return;
			}
			String url = "http://127.0.0.1:" + req.getLocalPort() + "/backend" + req.getPathInfo();
			HttpResponseBean result;
			// A JSON body is read raw from the stream; PUT keeps its method and every other JSON
			// request is relayed with requestPost.
			if (req.getContentType() != null && req.getContentType().startsWith("application/json")) {
				String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				result = "PUT".equals(req.getMethod())
						? HttpApacheUtil.requestPut(req, url, HttpMediaType.APPLICATION_JSON_UTF8, null, body)
						: HttpApacheUtil.requestPost(req, url, HttpMediaType.APPLICATION_JSON_UTF8, null, body);
			} else {
				Map<String, String> params = new HashMap<>();
				// Only the first value of each name is kept, so a=1&a=2 relays a=1; query and
				// form-body parameters both land in this map.
				req.getParameterMap().forEach((name, values) -> params.put(name, values[0]));
				result = HttpApacheUtil.request(req, url, req.getMethod(), null, params, "application/x-www-form-urlencoded");
			}
			resp.setStatus(result.getResponseStatus());
			resp.getWriter().write(result.getResponseResult());
		}
	}
}
