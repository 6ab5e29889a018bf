// Stand-in for the remote sign service that SignTool calls; not the real service.
// It signs with one RSA key pair made at start and prints that pair's certificate number.
// Run: java stubs/SignService.java [port]   (default 18080, as in sign_config.properties)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SignService {

	public static void main(String[] args) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		String certNum = Long.toHexString(new SecureRandom().nextLong());
		HttpServer server = HttpServer.create(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 18080), 0);
		server.createContext("/api/sign", exchange -> {
			String code = "0000", sign = "";
			try {
				Signature signature = Signature.getInstance("SHA256withRSA");
				signature.initSign(pair.getPrivate());
				signature.update(form(exchange).get("content").getBytes(UTF_8));
				sign = Base64.getEncoder().encodeToString(signature.sign());
			} catch (Exception e) {
				code = "9999";
			}
			answer(exchange, "{\"response_code\":\"" + code + "\",\"sign\":\"" + sign + "\"}");
		});
		server.createContext("/api/verify", exchange -> {
			String code = "1001";
			try {
				Map<String, String> form = form(exchange);
				Signature signature = Signature.getInstance("SHA256withRSA");
				signature.initVerify(pair.getPublic());
				signature.update(form.get("content").getBytes(UTF_8));
				if (certNum.equals(form.get("cert_num")) && signature.verify(Base64.getDecoder().decode(form.get("sign")))) {
					code = "0000";
				}
			} catch (Exception e) {
				code = "9999";
			}
			answer(exchange, "{\"response_code\":\"" + code + "\"}");
		});
		server.start();
		System.out.println("cert_num: " + certNum);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
