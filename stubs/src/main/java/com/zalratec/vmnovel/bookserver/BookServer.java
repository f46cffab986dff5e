// Stand-in for the app's book server: a small HTTP server on 127.0.0.1 (port chosen at start) that
// answers the app's calls from the data set in stubs/data/book_server.json and the users it signs in.
package com.zalratec.vmnovel.bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public final class BookServer {
    public static final int OK = 200;
    public static final int NOT_SIGNED_IN = 3000;
    public static final int NOT_FOUND = 404;
    /** Too few coins to buy a chapter. */
    public static final int NO_COIN = 4001;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> usersByToken = new LinkedHashMap<>();
    /** Requests served, "METHOD path?query", oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Ad reports received, "pos:sdk_id:tag_id:type". */
    public final List<String> adReports = new CopyOnWriteArrayList<>();
    /** User actions logged, "action|type|target|scope". */
    public final List<String> actions = new CopyOnWriteArrayList<>();
    private final AtomicInteger answering = new AtomicInteger();

    private BookServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            answering.incrementAndGet();
            try {
                handle(exchange);
            } finally {
                answering.decrementAndGet();
            }
        });
        server.start();
    }

    /** Starts a server on a free port with the data set at stubs/data/book_server.json (or -Dbookserver.data). */
    public static BookServer start() throws IOException {
        String path = System.getProperty("bookserver.data", "stubs/data/book_server.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new BookServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** The data set the answers are computed from; a test may change it. */
    public JsonObject data() { return data; }

    /** Stops once the answers under way are written (2 s at most), so no client is cut off mid-answer. */
    public void stop() {
        long end = System.currentTimeMillis() + 2000;
        while (answering.get() > 0 && System.currentTimeMillis() < end) LockSupport.parkNanos(5_000_000);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        parse(new String(body, StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path + (params.isEmpty() ? "" : "?" + params));
        if (path.startsWith("/img/")) {
            image(exchange, path);
            return;
        }
        JsonObject answer;
        int status = 200;
        try {
            answer = answer(path, params);
        } catch (RuntimeException e) {
            answer = code(500);
            answer.addProperty("msg", e.toString());
        }
        if (answer == null) {
            status = 404;
            answer = code(NOT_FOUND);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A 360x200 PNG in a colour taken from the name, so each image tells apart. */
    private static void image(HttpExchange exchange, String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(360, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 360, 200);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> p) {
        JsonObject user = usersByToken.get(p.getOrDefault("token", ""));
        if (path.startsWith("/api/book/chapter/")) return chapterFile(path);
        if (path.startsWith("/api/book/cache/")) return bookFile(path);
        switch (path) {
            case "/api/sys/init": {
                JsonObject result = new JsonObject();
                result.add("sys_conf", data.get("sys_conf"));
                result.add("pos_info", data.get("pos_info"));
                result.add("ad_app", data.get("ad_app"));
                result.add("ad_sdk", data.get("ad_sdk"));
                JsonObject userInfo = new JsonObject();
                if (user != null && user.get("is_vip").getAsInt() == 1) userInfo.add("vip_expire", user.get("vip_expire"));
                result.add("user_info", userInfo);
                return ok(result);
            }
            case "/api/ad/info": {
                JsonObject result = new JsonObject();
                result.add("adinfo", data.get("adinfo"));
                return ok(result);
            }
            case "/api/ad/report":
                adReports.add(p.get("pos") + ":" + p.get("sdk_id") + ":" + p.get("tag_id") + ":" + p.get("type"));
                return code(OK);
            case "/api/ad/back":
                adReports.add("api:" + p.get("tag_id") + ":" + p.get("is_click") + ":" + p.get("count"));
                return code(OK);
            case "/api/ad/api": {
                // the API ad whose tag_id was asked for, its image served by this server
                for (JsonElement e : data.getAsJsonArray("api_ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    if (!ad.get("tag_id").getAsString().equals(p.get("tag_id"))) continue;
                    JsonObject result = ad.deepCopy();
                    result.addProperty("sdk_id", intParam(p, "sdk_id"));
                    result.addProperty("img_url", url() + "/img/" + ad.get("tag_id").getAsString() + ".png");
                    return ok(result);
                }
                return code(NOT_FOUND);
            }
            case "/api/comment/praise": {
                if (user == null) return code(NOT_SIGNED_IN);
                if (!user.has("praised")) user.add("praised", new JsonArray());
                JsonPrimitive id = new JsonPrimitive(intParam(p, "comment_id"));
                user.getAsJsonArray("praised").remove(id);
                if ("1".equals(p.get("type"))) user.getAsJsonArray("praised").add(id);
                int likes = 0;
                for (JsonObject u : usersByToken.values()) if (u.has("praised") && u.getAsJsonArray("praised").contains(id)) likes++;
                JsonObject result = new JsonObject();
                result.addProperty("likes", likes);
                return ok(result);
            }
            case "/api/log/action":
                actions.add(p.get("action") + "|" + p.get("type") + "|" + p.get("target") + "|" + p.get("scope"));
                return code(OK);
            case "/api/user/login":
                return ok(login());
            case "/api/user/info":
                return user == null ? code(NOT_SIGNED_IN) : ok(publicUser(user));
            case "/api/user/free_time": {
                if (user == null) return code(NOT_SIGNED_IN);
                String key = "1".equals(p.get("flag")) ? "listen_expire" : "free_expire";
                long now = System.currentTimeMillis();
                long expire = Math.max(now, user.get(key).getAsLong()) + data.get("free_minutes").getAsLong() * 60_000L;
                user.addProperty(key, expire);
                JsonObject result = new JsonObject();
                result.addProperty("free_expire", expire);
                return ok(result);
            }
            case "/api/shelf":
                return ok(shelfBooks(user == null ? defaultShelf() : user.getAsJsonArray("shelf")));
            case "/api/shelf/add": {
                JsonObject book = book(intParam(p, "book_id"));
                if (book == null) return code(NOT_FOUND);
                JsonArray shelf = user == null ? defaultShelf() : user.getAsJsonArray("shelf");
                if (shelfEntry(shelf, book.get("book_id").getAsInt()) == null) {
                    JsonObject entry = new JsonObject();
                    entry.add("book_id", book.get("book_id"));
                    entry.add("seen", book.get("chapters"));
                    shelf.add(entry);
                }
                return ok(shelfBooks(shelf));
            }
            case "/api/book/recommend":
                return ok(recommend(intParam(p, "book_id"), user == null ? defaultShelf() : user.getAsJsonArray("shelf")));
            case "/api/block/books":
                return blockBooks(intParam(p, "block_id"), Math.max(1, intParam(p, "page")));
            case "/api/categories":
                return ok(categories());
            case "/api/rank":
                return ok(rank(intParam(p, "type")));
            case "/api/channels": {
                JsonArray result = new JsonArray();
                int audio = "1".equals(p.get("audio")) ? 1 : 0;
                for (JsonElement block : data.getAsJsonArray("blocks")) {
                    if (block.getAsJsonObject().get("is_audio").getAsInt() == audio) result.add(block);
                }
                return ok(result);
            }
            case "/api/book/info": {
                JsonObject book = book(intParam(p, "book_id"));
                if (book == null) return code(NOT_FOUND);
                JsonArray result = new JsonArray();
                result.add(appBook(book, book.get("chapters").getAsInt()));
                return ok(result);
            }
            case "/api/vip/offers":
                return ok(data.getAsJsonArray("vip_offers"));
            case "/api/vip/order": {
                for (JsonElement e : data.getAsJsonArray("vip_offers")) {
                    JsonObject offer = e.getAsJsonObject();
                    if (offer.get("id").getAsInt() != intParam(p, "offer_id")) continue;
                    JsonObject order = new JsonObject();
                    String orderId = UUID.randomUUID().toString();
                    order.addProperty("order_id", orderId);
                    order.addProperty("pay_url", "out_trade_no=" + orderId + "&total_amount=" + offer.get("price").getAsInt() / 100.0
                            + "&subject=" + offer.get("name").getAsString() + "&book_id=" + intParam(p, "book_id"));
                    return ok(order);
                }
                return code(NOT_FOUND);
            }
            case "/p/thunder":
                return ok(data.get("thunder_page"));
            case "/api/book/buy_chapter": {
                JsonObject book = book(intParam(p, "book_id"));
                if (user == null) return code(NOT_SIGNED_IN);
                if (book == null || intParam(p, "chapter_id") < 1 || intParam(p, "chapter_id") > book.get("chapters").getAsInt()) return code(NOT_FOUND);
                int words = (int) (book.get("words").getAsLong() / book.get("chapters").getAsInt());
                int cost = (words * (book.has("word_coin") ? book.get("word_coin").getAsInt() : 0) + 999) / 1000;
                int coin = user.get("coin").getAsInt();
                if (coin < cost) return code(NO_COIN);
                user.addProperty("coin", coin - cost);
                JsonObject result = new JsonObject();
                result.addProperty("coin", coin - cost);
                return ok(result);
            }
            case "/api/book/read_cache": {
                JsonObject book = book(intParam(p, "book_id"));
                if (book == null) return code(NOT_FOUND);
                JsonObject result = new JsonObject();
                result.addProperty("url", url() + "/api/book/cache/" + book.get("book_id").getAsInt() + ".json");
                return ok(result);
            }
            case "/api/book/chapters": {
                JsonObject book = book(intParam(p, "book_id"));
                return book == null ? code(NOT_FOUND) : ok(chapters(book));
            }
            default:
                return null;
        }
    }

    private static int intParam(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject code(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = code(OK);
        answer.add("result", result);
        return answer;
    }

    /** A new guest: a token, a numbered account and the data set's default shelf. */
    private JsonObject login() {
        int id = 10000 + usersByToken.size() + 1;
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(id));
        user.addProperty("account", "guest" + id);
        user.addProperty("nickname", "游客" + id);
        user.addProperty("pic", "");
        user.addProperty("coin", data.has("guest_coin") ? data.get("guest_coin").getAsInt() : 0);
        user.addProperty("is_vip", 0);
        user.addProperty("vip_expire", "");
        user.addProperty("free_expire", 0L);
        user.addProperty("listen_expire", 0L);
        user.add("shelf", defaultShelf());
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("token", token);
        loginInfo.addProperty("login_type", 1);
        JsonObject result = new JsonObject();
        result.add("login_info", loginInfo);
        result.add("user_info", publicUser(user));
        return result;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"user_id", "account", "nickname", "pic", "coin", "is_vip"}) info.add(key, user.get(key));
        return info;
    }

    private JsonArray defaultShelf() { return data.getAsJsonArray("default_shelf").deepCopy(); }

    private JsonObject book(int bookId) {
        for (JsonElement book : data.getAsJsonArray("books")) {
            if (book.getAsJsonObject().get("book_id").getAsInt() == bookId) return book.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject shelfEntry(JsonArray shelf, int bookId) {
        for (JsonElement entry : shelf) {
            if (entry.getAsJsonObject().get("book_id").getAsInt() == bookId) return entry.getAsJsonObject();
        }
        return null;
    }

    /** A book as the app reads it; has_new when it has more chapters than the reader has seen. */
    private static JsonObject appBook(JsonObject book, int seen) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"book_id", "book_name", "author_name", "category_id", "category_name", "book_brief", "is_player", "pay_type", "book_is_action"}) {
            out.add(key, book.get(key));
        }
        if (book.has("word_coin")) out.add("word_coin", book.get("word_coin"));
        out.addProperty("book_cover", "");
        out.addProperty("has_new", book.get("chapters").getAsInt() > seen ? 1 : 0);
        return out;
    }

    private JsonArray shelfBooks(JsonArray shelf) {
        JsonArray result = new JsonArray();
        for (JsonElement entry : shelf) {
            JsonObject book = book(entry.getAsJsonObject().get("book_id").getAsInt());
            if (book != null) result.add(appBook(book, entry.getAsJsonObject().get("seen").getAsInt()));
        }
        return result;
    }

    /** A book of the same category that is not on the shelf, else the most read one not on it. */
    private JsonArray recommend(int bookId, JsonArray shelf) {
        JsonObject of = book(bookId);
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            int id = book.get("book_id").getAsInt();
            if (id != bookId && shelfEntry(shelf, id) == null) candidates.add(book);
        }
        candidates.sort(Comparator.comparingInt((JsonObject b) -> of != null && b.get("category_id").equals(of.get("category_id")) ? 0 : 1)
                .thenComparing(Comparator.comparingInt((JsonObject b) -> b.get("reads").getAsInt()).reversed()));
        JsonArray result = new JsonArray();
        if (!candidates.isEmpty()) result.add(appBook(candidates.get(0), candidates.get(0).get("chapters").getAsInt()));
        return result;
    }

    private JsonObject blockBooks(int blockId, int page) {
        for (JsonElement e : data.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            if (block.get("block_id").getAsInt() != blockId) continue;
            JsonArray ids = block.getAsJsonArray("book_ids");
            int size = data.get("page_size").getAsInt();
            JsonArray books = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                JsonObject book = book(ids.get(i).getAsInt());
                if (book != null) books.add(appBook(book, book.get("chapters").getAsInt()));
            }
            JsonObject result = new JsonObject();
            result.add("block_name", block.get("block_name"));
            result.add("block_intro", block.get("block_intro"));
            result.addProperty("num", ids.size());
            result.add("book_list", books);
            return ok(result);
        }
        return code(NOT_FOUND);
    }

    private JsonArray categories() {
        Map<Integer, JsonObject> byId = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            JsonObject category = byId.computeIfAbsent(book.get("category_id").getAsInt(), id -> {
                JsonObject c = new JsonObject();
                c.addProperty("category_id", id);
                c.add("category_name", book.get("category_name"));
                c.addProperty("num", 0);
                return c;
            });
            category.addProperty("num", category.get("num").getAsInt() + 1);
        }
        JsonArray result = new JsonArray();
        byId.values().forEach(result::add);
        return result;
    }

    /** type 1 most read, 2 most words, 3 best score. */
    private JsonArray rank(int type) {
        String key = type == 2 ? "words" : type == 3 ? "score" : "reads";
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) books.add(e.getAsJsonObject());
        books.sort(Collections.reverseOrder(Comparator.comparingLong(b -> b.get(key).getAsLong())));
        JsonArray result = new JsonArray();
        for (JsonObject book : books) result.add(appBook(book, book.get("chapters").getAsInt()));
        return result;
    }

    private static JsonArray chapters(JsonObject book) {
        JsonArray result = new JsonArray();
        int count = book.get("chapters").getAsInt();
        long words = book.get("words").getAsLong();
        for (int i = 1; i <= count; i++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("_id", i);
            chapter.addProperty("chapter_name", "第" + i + "章");
            chapter.addProperty("words_count", words / count);
            chapter.addProperty("is_free", book.get("pay_type").getAsInt() == 2 && i > 2 ? 1 : 0);
            result.add(chapter);
        }
        return result;
    }

    /** Key of the chapter file format, as the app's ChapterContentUtil reads it. */
    static final String CHAPTER_KEY = "YOUR_CHAPTER_KEY";

    /**
     * A chapter file /api/book/chapter/{book_id / 1000}/{book_id}/{chapter _id}.json: {"data": the
     * chapter JSON {"content"} xor the key, in Base64}. Its text is made from the book's data.
     */
    private JsonObject chapterFile(String path) {
        String[] parts = path.substring("/api/book/chapter/".length()).replace(".json", "").split("/");
        if (parts.length != 3) return null;
        JsonObject book = book(Integer.parseInt(parts[1]));
        int chapterId = Integer.parseInt(parts[2]);
        if (book == null || Integer.parseInt(parts[0]) != book.get("book_id").getAsInt() / 1000
                || chapterId < 1 || chapterId > book.get("chapters").getAsInt()) return null;
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 24; i++) {
            text.append(book.get("book_name").getAsString()).append(" 第").append(chapterId).append("章 第").append(i).append("段：")
                    .append(book.get("book_brief").getAsString()).append('\n');
        }
        JsonObject content = new JsonObject();
        content.addProperty("content", text.toString());
        byte[] bytes = content.toString().getBytes(StandardCharsets.UTF_8);
        byte[] key = CHAPTER_KEY.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) bytes[i] ^= key[i % key.length];
        JsonObject answer = code(OK);
        answer.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes));
        return answer;
    }
    /** The whole book /api/book/cache/{book_id}.json: {"result": [{"chapter", "data": a chapter file's data}]}. */
    private JsonObject bookFile(String path) {
        JsonObject book = book(Integer.parseInt(path.substring("/api/book/cache/".length()).replace(".json", "")));
        if (book == null) return null;
        int bookId = book.get("book_id").getAsInt();
        JsonArray chapters = new JsonArray();
        for (int i = 1; i <= book.get("chapters").getAsInt(); i++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("chapter", i);
            chapter.add("data", chapterFile("/api/book/chapter/" + bookId / 1000 + "/" + bookId + "/" + i + ".json").get("data"));
            chapters.add(chapter);
        }
        return ok(chapters);
    }
}
