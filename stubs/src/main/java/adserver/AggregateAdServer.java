// Stand-in for the aggregate ad SDK's ad server (slot config and event reports), on 127.0.0.1 only.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /config?codeId&adType&count&appName answers the slot's config. A code id's prefix picks its
 * route from a small table: "mtg" = Mintegral (source 109; "mtgx" without app id), "bd" = Baidu (source 1), "feed7" =
 * native strategy (source 107), the last two with the API as fallback; "none" = no fill; any other code id is served by the server itself (API join,
 * source 10086) with count ad items built from the request.
 * GET /report?event&codeId&... records the event; reports() lists them.
 */
public final class AggregateAdServer {
    private static final String[][] ROUTES = {
            // prefix, join type (1 API, 2 SDK), source, slot id, app id, API fallback
            {"mtg", "2", "109", "118690:208302", "mtg-app", "false"},
            {"mtgx", "2", "109", "118690:208303", "", "false"},
            {"bd", "2", "1", "bd-reward", "bd-app", "true"},
            {"feed7", "2", "107", "feed-slot", "feed-app", "true"},
    };

    private final HttpServer server;
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private AggregateAdServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static AggregateAdServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final AggregateAdServer ads = new AggregateAdServer(http);
        http.createContext("/config", exchange -> ads.answer(exchange, ads.config(query(exchange))));
        http.createContext("/report", exchange -> {
            ads.reports.add(query(exchange));
            ads.answer(exchange, "{\"code\":0}");
        });
        http.start();
        return ads;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    String config(Map<String, String> q) {
        String codeId = q.getOrDefault("codeId", "");
        try {
            if (codeId.isEmpty() || codeId.startsWith("none")) {
                return new JSONObject().put("code", 40004).put("msg", "no ad for slot '" + codeId + "'").toString();
            }
            int count = Math.max(1, Integer.parseInt(q.getOrDefault("count", "1")));
            JSONObject data = new JSONObject();
            JSONArray configs = new JSONArray();
            String[] route = null;
            for (String[] r : ROUTES) {
                if (codeId.startsWith(r[0])) {
                    route = r;
                }
            }
            if (route == null) {
                data.put("joinType", 1).put("sdkName", "api");
                configs.put(slot(10086, "", "", count));
            } else {
                data.put("joinType", Integer.parseInt(route[1])).put("sdkName", route[0]).put("hasApi", Boolean.parseBoolean(route[5]));
                configs.put(slot(Integer.parseInt(route[2]), route[3], route[4], count));
            }
            data.put("configs", configs);
            JSONArray ads = new JSONArray();
            for (int i = 1; i <= count; i++) {
                ads.put(new JSONObject()
                        .put("title", q.getOrDefault("appName", "") + " ad " + i + " of " + codeId)
                        .put("desc", q.getOrDefault("adType", "") + " ad for slot " + codeId)
                        .put("imageUrl", url() + "/img/" + codeId + "/" + i + ".png")
                        .put("iconUrl", url() + "/icon/" + codeId + ".png")
                        .put("clickUrl", url() + "/landing/" + codeId + "/" + i));
            }
            data.put("ads", ads);
            return new JSONObject().put("code", 0).put("data", data).toString();
        } catch (JSONException | NumberFormatException e) {
            return "{\"code\":40000,\"msg\":\"bad request\"}";
        }
    }

    private static JSONObject slot(int source, String slotId, String appId, int count) throws JSONException {
        return new JSONObject().put("source", source).put("adType", String.valueOf(source)).put("slotId", slotId)
                .put("appId", appId).put("appName", "reader").put("adCount", count).put("displayDuration", 5);
    }

    private void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException ignored) {
                    // UTF-8 is always supported
                }
            }
        }
        return map;
    }
}
