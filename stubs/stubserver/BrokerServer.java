package stubserver;

import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the broker's server, which can't be had here. On 127.0.0.1 it answers the two
 * things the app asks of it over the network: the newest version, over HTTP as
 * {"versionCode", "versionName", "url"}, as it was given; and the accounts' push WebSocket
 * (ws://127.0.0.1:PORT/?account=...), sending what it is given to that account's sockets.
 */
public class BrokerServer {

    private final HttpServer http;
    private final WebSocketServer push;
    private final Map<WebSocket, String> accounts = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile String newestVersion = "{}";

    public BrokerServer(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", exchange -> {
            byte[] body = newestVersion.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        push = new WebSocketServer(new InetSocketAddress(loopback, socketPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("account=")) {
                        accounts.put(conn, URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8));
                    }
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                accounts.remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                System.err.println("push socket: " + ex);
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
    }

    public void start() throws InterruptedException {
        http.start();
        push.start();
        started.await();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        push.stop();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getSocketPort() {
        return push.getPort();
    }

    public void setNewestVersion(int versionCode, String versionName, String url) {
        newestVersion = "{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName + "\",\"url\":\"" + url + "\"}";
    }

    /** The accounts whose sockets are open now. */
    public List<String> getAccounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Sends message to every open socket of account; returns how many got it. */
    public int send(String account, String message) {
        int sent = 0;
        for (Map.Entry<WebSocket, String> entry : accounts.entrySet()) {
            if (entry.getValue().equals(account)) {
                entry.getKey().send(message);
                sent++;
            }
        }
        return sent;
    }

    /**
     * Args: HTTP port, WebSocket port, newest version code, its name, its download address. Each
     * line read then, "ACCOUNT MESSAGE", is pushed to that account.
     */
    public static void main(String[] args) throws Exception {
        BrokerServer server = new BrokerServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        server.setNewestVersion(Integer.parseInt(args[2]), args[3], args[4]);
        server.start();
        System.out.println("HTTP on 127.0.0.1:" + server.getHttpPort() + ", push on ws://127.0.0.1:" + server.getSocketPort() + "/");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split(" ", 2);
            if (parts.length == 2) {
                System.out.println("sent to " + server.send(parts[0], parts[1]) + " socket(s)");
            }
        }
        server.stop();
    }
}
