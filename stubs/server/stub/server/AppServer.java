// Stand-in for the app's server: a small JDK HttpServer on 127.0.0.1 with in-memory state seeded from stubs/server/data.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppServer implements HttpHandler {
    final HttpServer http;
    final JsonObject data;
    final JsonArray users;
    final Map<String, JsonObject> fails = new HashMap<>();
    int seq = 20000;

    AppServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        this.users = data.getAsJsonArray("users");
    }

    public static AppServer start(int port) {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            AppServer server = new AppServer(http, JsonParser.parseString(json).getAsJsonObject());
            http.createContext("/", server);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void failNext(String path, int code, String message) {
        JsonObject fail = new JsonObject();
        fail.addProperty("code", code);
        fail.addProperty("message", message);
        fails.put(path, fail);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        JsonObject out = fails.remove(path);
        if (out == null) {
            out = new JsonObject();
            try {
                out.add("data", answer(path, form, ex));
                out.addProperty("code", 1);
                out.addProperty("message", "ok");
            } catch (RuntimeException e) {
                out.addProperty("code", 0);
                out.addProperty("message", e.getMessage());
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    JsonElement answer(String path, Map<String, String> form, HttpExchange ex) {
        switch (path) {
            case "init/config":
                return data.get("config");
            case "app/version":
            case "download":
                return data.get("version");
        }
        JsonObject user = user(ex);
        JsonObject r = new JsonObject();
        switch (path) {
            case "user/login":
                for (String k : new String[]{"userid", "nickname", "avatar", "token", "spare_text", "withdraw_type", "withdraw_way", "withdraw_bound"}) {
                    if (user.has(k)) {
                        r.add(k, user.get(k));
                    }
                }
                return r;
            case "share/index":
                String mentor = user.get("mentor_id").getAsString();
                r.add("share_code", user.get("userid"));
                for (String k : new String[]{"mentor_id", "reward_money_total", "red_envelope_money", "reward_note"}) {
                    r.add(k, user.get(k));
                }
                r.addProperty("share_bind", mentor.isEmpty() ? "0" : "1");
                r.addProperty("down_path", baseUrl() + "download");
                r.add("copywriting", data.get("copywriting"));
                r.add("user_nickname", user.get("nickname"));
                return r;
            case "share/reward_share":
                for (JsonElement e : user.getAsJsonArray("reward_note")) {
                    JsonObject note = e.getAsJsonObject();
                    if (note.get("reward_id").getAsString().equals(form.get("reward_id"))) {
                        if (note.get("status").getAsString().equals("1")) {
                            throw new IllegalStateException("奖励已领取");
                        }
                        note.addProperty("status", "1");
                        String money = note.get("money").getAsString();
                        credit(user, "reward_money_total", money);
                        r.addProperty("reward_money", money);
                        r.addProperty("red_envelope_money", credit(user, "red_envelope_money", money));
                        return r;
                    }
                }
                throw new IllegalStateException("奖励不存在");
            case "share/bind_share":
                String code = form.getOrDefault("share_code", "").trim();
                JsonObject owner = find("userid", code);
                if (code.isEmpty()) {
                    throw new IllegalStateException("请输入邀请码");
                } else if (!user.get("mentor_id").getAsString().isEmpty()) {
                    throw new IllegalStateException("已绑定过邀请人");
                } else if (owner == null) {
                    throw new IllegalStateException("邀请码不存在");
                } else if (owner == user) {
                    throw new IllegalStateException("不能填写自己的邀请码");
                }
                user.add("mentor_id", owner.get("userid"));
                JsonObject note = new JsonObject();
                for (String k : new String[]{"userid", "nickname", "avatar"}) {
                    note.add(k, user.get(k));
                }
                note.addProperty("txt", user.get("nickname").getAsString() + " 接受了你的邀请");
                note.addProperty("status", "0");
                note.addProperty("reward_id", "R" + ++seq);
                note.add("money", data.get("invite_money"));
                owner.getAsJsonArray("reward_note").add(note);
                r.add("mentor_id", owner.get("userid"));
                return r;
            case "coin/receive":
                String amount = form.get("amount");
                if (amount == null || amount.isEmpty()) {
                    amount = data.getAsJsonObject("config").get("coin_amount").getAsString();
                }
                user.addProperty("coin", user.get("coin").getAsInt() + Integer.parseInt(amount));
                r.addProperty("amount", amount);
                r.add("coin", user.get("coin"));
                return r;
        }
        throw new IllegalStateException("unknown path " + path);
    }

    /** The token's user, else the device's user, else a new user for the device. */
    JsonObject user(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        String device = ex.getRequestHeaders().getFirst("mac") + "|" + ex.getRequestHeaders().getFirst("oaid");
        JsonObject user = token == null || token.isEmpty() ? null : find("token", token);
        if (user == null && (user = find("device", device)) == null) {
            String id = String.valueOf(++seq);
            user = new JsonObject();
            user.addProperty("userid", id);
            user.addProperty("nickname", "用户" + id);
            user.addProperty("avatar", "");
            user.addProperty("token", UUID.randomUUID().toString());
            user.addProperty("device", device);
            user.addProperty("mentor_id", "");
            user.addProperty("coin", 0);
            user.addProperty("reward_money_total", "0.00");
            user.addProperty("red_envelope_money", "0.00");
            JsonArray notes = data.getAsJsonArray("welcome").deepCopy();
            for (JsonElement note : notes) {
                note.getAsJsonObject().addProperty("reward_id", "R" + ++seq);
            }
            user.add("reward_note", notes);
            users.add(user);
        }
        return user;
    }

    JsonObject find(String key, String value) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String credit(JsonObject user, String key, String money) {
        String sum = new BigDecimal(user.get(key).getAsString()).add(new BigDecimal(money)).toString();
        user.addProperty(key, sum);
        return sum;
    }
}
