// Stand-in for the portal server: serves the files under stubs/portal/ on 127.0.0.1:8090.
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Portal {
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		server.createContext("/", exchange -> {
			String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
			System.out.println(line);
			requests.add(line);
			File file = new File("stubs/portal" + exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
