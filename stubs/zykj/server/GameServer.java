package zykj.server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Stand-in for the game's server on a free loopback port: logs each request; /login?access_token=T
 * answers {"token":T} (400 without T), /order the delivery it got.
 */
public class GameServer {
    private static String baseUrl;

    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", GameServer::handle);
            server.start();
            baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        Log.i("GameServer", path + "?" + query);
        String body = path.equals("/order") ? query : null;
        if (path.equals("/login") && query.matches("access_token=.+")) {
            body = "{\"token\":" + JSONObject.quote(URLDecoder.decode(query.substring(13), "UTF-8")) + "}";
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
