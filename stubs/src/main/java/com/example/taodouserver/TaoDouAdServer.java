// Stand-in for the TaoDou ad server (/1_0_0 and /jhsdk_1_0_0 APIs): a loopback HTTP server that
// checks each request's signature against its registered apps and answers with ads built from the
// request; it also serves the ads' images, videos and APKs.
package com.example.taodouserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class TaoDouAdServer {
    public static final int OK = 1001;
    public static final int FAIL = 1002;
    /** The ads' images: one plain placeholder of a common ad size (640x360), a solid colour. */
    private static final byte[] PNG = placeholderPng(640, 360);

    static byte[] placeholderPng(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x3F6FB5));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One request as the server saw it. */
    public static class Request {
        public final String path;
        public final JSONObject body;
        public final boolean signValid;

        Request(String path, JSONObject body, boolean signValid) {
            this.path = path;
            this.body = body;
            this.signValid = signValid;
        }
    }

    /** Which platform serves a placement, with that platform's ids, and what the own ad is. */
    public static class Placement {
        public final String platform;
        public final String appId;
        public final String posId;
        public final String clickType;

        public Placement(String platform, String appId, String posId, String clickType) {
            this.platform = platform;
            this.appId = appId;
            this.posId = posId;
            this.clickType = clickType;
        }
    }

    private final HttpServer server;
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, Placement> placements = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private String csjAppId = "csj-app";

    public TaoDouAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port to store as the SDK's host. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + host();
    }

    public synchronized void registerApp(String appId, String appKey) {
        appKeys.put(appId, appKey);
    }

    public synchronized void setPlacement(String adPlcId, Placement placement) {
        placements.put(adPlcId, placement);
    }

    public synchronized void setCsjAppId(String id) {
        csjAppId = id;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public List<Request> requests(String pathEnd) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.endsWith(pathEnd)) found.add(request);
        }
        return found;
    }

    public void clear() {
        requests.clear();
    }

    public void stop() {
        server.stop(0);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** md5(deviceID + values of the other keys in key order, nested objects left out + app key). */
    static String sign(JSONObject body, String appKey) throws JSONException {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"sign".equals(key)) keys.add(key);
        }
        Collections.sort(keys);
        StringBuilder payload = new StringBuilder(body.optString("deviceID"));
        for (String key : keys) {
            if (!(body.get(key) instanceof JSONObject)) payload.append(body.getString(key));
        }
        return md5(payload.append(appKey).toString());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/") || path.startsWith("/apk/") || path.startsWith("/landing/")) {
                serveFile(exchange, path);
                return;
            }
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            String appKey;
            synchronized (this) {
                appKey = appKeys.get(body.optString("appID"));
            }
            boolean valid = appKey != null && sign(body, appKey).equals(body.optString("sign"));
            requests.add(new Request(path, body, valid));
            if (appKey == null) {
                reply(exchange, fail(403, "unknown app"));
            } else if (!valid) {
                reply(exchange, fail(401, "sign error"));
            } else {
                reply(exchange, answer(path, body));
            }
        } catch (JSONException e) {
            reply(exchange, fail(400, "bad request"));
        }
    }

    private JSONObject answer(String path, JSONObject body) throws JSONException {
        String plc = body.optString("adPlcID");
        if (path.endsWith("/ThreeAppId/index")) {
            synchronized (this) {
                return ok(new JSONObject().put("csjAppId", csjAppId));
            }
        }
        if (path.endsWith("/ReqHostUrl/index")) {
            return ok(new JSONArray().put(new JSONObject().put("URL", host()).put("IsHost", 1))
                    .put(new JSONObject().put("URL", host()).put("IsHost", 0)));
        }
        if (path.endsWith("/ReqInit")) {
            return ok(new JSONObject().put("location", 0).put("sensor", 0).put("uploadInterval", 300));
        }
        if (path.startsWith("/jhsdk_1_0_0/")) {
            Placement placement = placement(plc);
            return ok(new JSONObject().put("platform", placement.platform).put("appID", placement.appId)
                    .put("posID", placement.posId).put("adID", adId(plc)).put("orderNo", "order-" + plc));
        }
        String kind = path.substring(path.lastIndexOf('/') + 1);
        switch (kind) {
            case "ReqSplashAd":
            case "ReqRewardAd":
            case "ReqFullScreenAd":
            case "ReqNaturalAd":
            case "ReqDrawNativeAd":
            case "ReqBannerAd":
            case "ReqScreenAd":
                boolean video = !kind.equals("ReqSplashAd") && !kind.equals("ReqBannerAd") && !kind.equals("ReqScreenAd");
                return ok(new JSONArray().put(ownAd(plc, body.optInt("orientation", 1), video)));
            default:
                // reports (StatAd, threeReport, deviceData, Upload*) are only recorded
                return ok(new JSONObject());
        }
    }

    private synchronized Placement placement(String plc) {
        Placement placement = placements.get(plc);
        return placement != null ? placement : new Placement("jw", "", plc, "0");
    }

    private static int adId(String plc) {
        return 1000 + Math.abs(plc.hashCode() % 9000);
    }

    private JSONObject ownAd(String plc, int orientation, boolean video) throws JSONException {
        Placement placement = placement(plc);
        boolean portrait = orientation == 1;
        String clickUrl = "1".equals(placement.clickType) ? baseUrl() + "/apk/" + plc + ".apk" : baseUrl() + "/landing/" + plc + ".html";
        return new JSONObject()
                .put("adID", String.valueOf(adId(plc)))
                .put("adPlcID", plc)
                .put("orderNo", "order-" + plc)
                .put("adtype", 2)
                .put("platId", 0)
                .put("type", placement.clickType)
                .put("name", "TaoDou ad " + plc)
                .put("summary", "An ad for placement " + plc)
                .put("pkg", "com.example.advertised." + plc.replaceAll("[^A-Za-z0-9]", ""))
                .put("imgUrl", baseUrl() + "/media/" + plc + ".png")
                .put("logoUrl", baseUrl() + "/media/" + plc + "_logo.png")
                .put("videoUrl", video ? baseUrl() + "/media/" + plc + ".mp4" : "")
                .put("clickUrl", clickUrl)
                .put("width", portrait ? 720 : 1280)
                .put("height", portrait ? 1280 : 720)
                .put("videoWidth", portrait ? 720 : 1280)
                .put("videoHeight", portrait ? 1280 : 720)
                .put("countDownTime", 5);
    }

    /** Media and APK bodies are built from the name, so each URL always gives the same bytes. */
    static byte[] content(String path) {
        if (path.endsWith(".png")) return PNG;
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[32 * 1024];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (name[i % name.length] + i / name.length);
        return data;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] data = path.startsWith("/landing/")
                ? ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8) : content(path);
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html";
        exchange.getResponseHeaders().set("Content-Type", type);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
        from = Math.min(from, data.length);
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data, from, data.length - from);
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", OK).put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("status", FAIL).put("info", new JSONObject().put("code", code).put("msg", msg));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
