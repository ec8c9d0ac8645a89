// Stand-in for the app's backend config service (m/api/queryConfigByKey); a replacement written for this project.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Loopback HTTP server answering POST /m/api/queryConfigByKey with the posted key's entry
 * ({"code","closeAd","obj"}) from a JSON config file, read on each request.
 * Usage: ConfigServer PORT CONFIG_FILE
 */
public class ConfigServer {

    /** Starts the server (port 0 picks a free one); stop it with stop(0). */
    public static HttpServer start(int port, String configFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/m/api/queryConfigByKey", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                ex.close();
                return;
            }
            String key = null;
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && "key".equals(URLDecoder.decode(kv[0], StandardCharsets.UTF_8))) {
                    key = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            String config = new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8);
            JsonElement entry = key == null ? null : JsonParser.parseString(config).getAsJsonObject().get(key);
            byte[] reply = (entry != null ? entry.toString() : "{\"code\":404,\"closeAd\":-1}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("config server at " + start(Integer.parseInt(args[0]), args[1]).getAddress());
    }
}
