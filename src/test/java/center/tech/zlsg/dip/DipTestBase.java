/*
 * Shared base for the controller and scheduler tests: it boots the whole application against
 * dip_test, builds requests with signed that pass the signature check, and can run an in-process
 * HTTP server that records every query it receives in gameQueries. Each test instance has its own
 * list and server, and the server is stopped after every test.
 */
package center.tech.zlsg.dip;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.DigestUtils;

/**
 * The whole service on its own database dip_test, with a game server on a free local port.
 */
@SpringBootTest(properties = "spring.datasource.trans.url=jdbc:mysql://localhost:3306/dip_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
public abstract class DipTestBase {

	protected static final String APP_KEY = "appkey";
	protected static final String GS_KEY = "gskey";

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected JdbcTemplate jdbc;

	/** The queries the game server got. */
	protected final List<String> gameQueries = new CopyOnWriteArrayList<>();

	private HttpServer gameServer;

	/**
	 * A GET of path with params, appid and the current time, signed as the README says.
	 */
	protected static MockHttpServletRequestBuilder signed(String path, String key, String... params) {
		// A TreeMap keeps the names sorted, which the signature relies on, and lets params
		// override appid or time, as DipCtlTest does.
		Map<String, String> all = new TreeMap<>();
		all.put("appid", "1001");
		all.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
		// the last name.
		for (int i = 0; i < params.length; i += 2) {
			all.put(params[i], params[i + 1]);
		}
		StringJoiner text = new StringJoiner("&");
		all.forEach((name, value) -> text.add(name + "=" + value));
		// sign is added only after the text is built, so it stays out of its own digest, just as
		// StringSign.checkSign skips signName; e.g. appid 1001, time T and key gskey hash
		// "appid=1001&time=Tgskey".
		all.put("sign", DigestUtils.md5DigestAsHex((text + key).getBytes(StandardCharsets.UTF_8)));
		MockHttpServletRequestBuilder request = get(path);
		all.forEach((name, value) -> request.param(name, value));
		return request;
	}

	/**
	 * Starts a game server answering {"ret":1} and points the t_pay row of serverId at it.
	 */
	protected void startGameServer(int serverId) throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reads back when the t_pay row
		// is written.
		gameServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gameServer.createContext("/mokylin/recharge.php", exchange -> {
			// Only the raw query is kept, so tests see the encoded form such as li+ming.
			gameQueries.add(exchange.getRequestURI().getRawQuery());
			byte[] body = "{\"ret\":1}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		gameServer.start();
		// The row is replaced rather than added, so repeated runs leave one t_pay row for each
		// world_id.
		jdbc.update("DELETE FROM t_pay WHERE world_id=?", serverId);
		jdbc.update("INSERT INTO t_pay (world_id, net_host, net_port) VALUES (?,?,?)", serverId, "127.0.0.1",
				String.valueOf(gameServer.getAddress().getPort()));
	}

	@AfterEach
	void stopGameServer() {
		if (gameServer != null) {
			gameServer.stop(0);
		}
	}
}
