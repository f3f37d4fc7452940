package com.altevia.testing;

import com.altevia.global.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A server on this machine that gives each path one fixed answer in the lender's envelope, for
 * answers the lender stand-in never gives; ApiUrls.baseUrl points at it until it is closed.
 */
public final class FixedAnswers implements AutoCloseable {

    private final HttpServer server;
    private final String base = ApiUrls.baseUrl;
    /** How often each path was asked. */
    public final Map<String, Integer> asked = new ConcurrentHashMap<>();

    /** Paths and the JSON of their data, in pairs. */
    public FixedAnswers(String... pathsAndData) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (int i = 0; i < pathsAndData.length; i += 2) {
            String path = pathsAndData[i];
            byte[] body = ("{\"code\":\"0000\",\"msg\":\"成功\",\"data\":" + pathsAndData[i + 1] + "}")
                    .getBytes(StandardCharsets.UTF_8);
            server.createContext(path, exchange -> {
                asked.merge(path, 1, Integer::sum);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        ApiUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        ApiUrls.baseUrl = base;
        server.stop(0);
    }
}
