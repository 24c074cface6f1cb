/*
 * Stand-in for the com.Sdk payment SDK's app server and billing (CBMP) server. Nothing of them is
 * rebuilt: on 127.0.0.1 it hands out start parameters that point the SDK back at itself, takes
 * orders, and answers every order as not paid (order state 3; OrderPay is refused). Other calls get
 * a bare success. Point the SDK at it with the system property "sdk.server" set to address(), which
 * the stand-in AndroidSdkProvider answers.
 */
package com.Sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CbmpServer {
    private final HttpServer server;
    private final Map<String, JSONObject> lastPosts = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();

    /** Starts the server on 127.0.0.1 at a free port. */
    public CbmpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String method = String.valueOf(query.get("method"));
            String post = query.get("postjson");
            lastPosts.put(method, post == null ? new JSONObject() : JSON.parseObject(post));
            JSONObject reply = new JSONObject();
            reply.put("resultcode", 0);
            reply.put("resultdescription", "");
            if (method.equals("GetCbmpParam")) {
                JSONObject param = new JSONObject();
                param.put("globalareacode", "0");
                param.put("appsessionid", UUID.randomUUID().toString());
                param.put("appkey", UUID.randomUUID().toString());
                param.put("cbmpurl", "http://" + address() + "/");
                reply.put("cbmpparam", param.toJSONString());
            } else if (method.equals("ProductOrderAsyn")) {
                reply.put("cbmporderno", String.valueOf(orders.incrementAndGet()));
            } else if (method.equals("QueryOrder")) {
                reply.put("orderstatus", 3);
                reply.put("orderstatusdescription", "not paid");
            } else if (method.equals("OrderPay")) {
                reply.put("resultcode", -1);
                reply.put("resultdescription", "not paid");
            }
            byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The server's address as the platform provider gives it (host:port, no scheme). */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The postjson of the last call of the given method, or null before any. */
    public JSONObject lastPost(String method) {
        return lastPosts.get(method);
    }

    public void stop() {
        server.stop(0);
    }
}
