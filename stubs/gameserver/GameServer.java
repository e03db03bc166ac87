// Stand-in for the game server behind api.minigame-sdk.example and cdn.minigame-sdk.example:
// HTTPS on 127.0.0.1:443. It checks the sign of /unite/AppInfo with the key from the game's
// config, answers the background image's url, and serves that image. Run from the project root.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    static final String BG_IMG = "https://cdn.minigame-sdk.example/unite/bg.png";

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("game server listening on https://127.0.0.1:443");
    }

    public static HttpsServer start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/game-server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/unite/AppInfo", GameServer::appInfo);
        server.createContext("/unite/bg.png", exchange ->
                send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/bg.png"))));
        server.start();
        return server;
    }

    private static void appInfo(HttpExchange exchange) throws IOException {
        TreeMap<String, String> params = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(sign(params))) {
            send(exchange, 403, "application/json", "{\"code\":403,\"msg\":\"bad sign\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = "{\"code\":0,\"app_data\":{\"game_id\":\"" + params.get("game_id") + "\",\"bg_img\":\"" + BG_IMG + "\"}}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    // md5 of the sorted "k=v" pairs joined by "&", then "&key=" and the game's key
    private static String sign(TreeMap<String, String> params) throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/n7277p_config.properties")) {
            config.load(in);
        }
        StringBuilder text = new StringBuilder();
        params.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(config.getProperty("app_key"));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
