// Stand-in for the game server, which is not part of this project: it takes the recharge orders
// that RechargeService sends to GET /mokylin/recharge.php, prints each one, and answers {"ret":1}
// when orderid, playerId and money are present, {"ret":-1} when one is missing.
// Start it with: java stubs/GameServer.java <port>

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/mokylin/recharge.php", exchange -> {
			Map<String, String> order = new HashMap<>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] nameValue = pair.split("=", 2);
				order.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
			boolean complete = !order.getOrDefault("orderid", "").isEmpty()
					&& !order.getOrDefault("playerId", "").isEmpty() && !order.getOrDefault("money", "").isEmpty();
			String answer = complete ? "{\"ret\":1}" : "{\"ret\":-1}";
			System.out.println("order " + order + " -> " + answer);
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("game server stand-in on port " + port);
	}
}
