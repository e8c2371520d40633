/*
 * Stand-in for the desktop receiving program (a host we don't have). Plain Java, no Android: an HTTP/1.1
 * server on the loopback interface with the receiver protocol of DESIGN §4, and an mDNS advertisement of the
 * service type the app browses (NSDServiceBrowser.SERVICE_NAME), the service name as instance name and the
 * display name as TXT property "serverName". Prints its pairing URL when it starts. It has no licence of
 * its own, so it never answers 402.
 *   GET  /status                                       200 {"serviceName": …, "serverName": …}
 *   POST /upload?path=<sub-folder>&name=<file name>&collision=rename|overwrite|skip   (body: the file)
 *        200 {"result": "saved" | "skipped", "savedAs": <path under the folder>}
 *        error {"result": "failed", "code": 1} no usable name or path (400), code 2 the file could not be
 *        written (500)
 * Standalone: java stubs.receiver.Receiver <port, 0 for a free one> <display name> <folder> (README).
 */
package stubs.receiver;

import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class Receiver {
    private final String serviceName;
    private final String serverName;
    private final File folder;
    private final HttpServer server;
    private JmDNS jmDNS;

    private Receiver(int port, String serviceName, String serverName, File folder) throws IOException {
        this.serviceName = serviceName;
        this.serverName = serverName;
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/status", this::status);
        server.createContext("/upload", this::upload);
    }

    public static Receiver start(int port, String serviceName, String serverName, File folder) throws IOException {
        folder.mkdirs();
        Receiver receiver = new Receiver(port, serviceName, serverName, folder);
        receiver.server.start();
        // Its own mDNS host name, so it does not collide with the phone's JmDNS on the same interface.
        receiver.jmDNS = JmDNS.create(InetAddress.getLoopbackAddress(), serviceName.replaceAll("[^A-Za-z0-9-]", "-"));
        receiver.jmDNS.registerService(ServiceInfo.create(NSDServiceBrowser.SERVICE_NAME, serviceName, receiver.port(), 0, 0,
                Collections.singletonMap("serverName", serverName)));
        System.out.println("Receiver \"" + serverName + "\" saves into " + folder.getAbsolutePath());
        System.out.println("Pairing URL: " + receiver.pairingUrl());
        return receiver;
    }

    public void stop() throws IOException {
        jmDNS.unregisterAllServices();
        jmDNS.close();
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String pairingUrl() {
        InetAddress address = server.getAddress().getAddress();
        return "mobilesync://pair?host=" + address.getHostName() + "&ip=" + address.getHostAddress() + "&port=" + port();
    }

    private void status(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("serviceName", serviceName);
        answer.put("serverName", serverName);
        reply(exchange, 200, answer);
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                query.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
            }
        }
        String path = query.getOrDefault("path", "");
        String name = query.getOrDefault("name", "");
        if (!"POST".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("/")
                || (path + "/" + name).matches("(.*/)?\\.\\.(/.*)?")) {
            reply(exchange, 400, failed(1));
            return;
        }
        String savedAs = path.isEmpty() ? name : path.replaceAll("^/+|/+$", "") + "/" + name;
        File file = new File(folder, savedAs);
        String collision = query.getOrDefault("collision", "rename");
        if (file.exists() && collision.equals("skip")) {
            exchange.getRequestBody().close();
            reply(exchange, 200, saved("skipped", savedAs));
            return;
        }
        if (file.exists() && !collision.equals("overwrite")) {
            int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
            for (int i = 1; file.exists(); i++) {
                file = new File(file.getParentFile(), name.substring(0, dot) + " (" + i + ")" + name.substring(dot));
            }
            savedAs = savedAs.substring(0, savedAs.length() - name.length()) + file.getName();
        }
        try (InputStream in = exchange.getRequestBody()) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            reply(exchange, 500, failed(2));
            return;
        }
        reply(exchange, 200, saved("saved", savedAs));
    }

    private static Map<String, Object> saved(String result, String savedAs) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put("savedAs", savedAs);
        return answer;
    }

    private static Map<String, Object> failed(int code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "failed");
        answer.put("code", code);
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * port (0 for a free one), display name, folder. The display name is also the service name.
     */
    public static void main(String[] args) throws Exception {
        Receiver receiver = start(Integer.parseInt(args[0]), args[1], args[1], new File(args[2]));
        System.out.println("Running; stop with Ctrl-C.");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                receiver.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }));
        Thread.currentThread().join();
    }
}
