// Stand-in for the game's server (not rebuilt here): an HTTP server on 127.0.0.1 that tests and the
// example start in-process. It answers the anti-addiction endpoints from users kept in memory by
// user_code, and the payment endpoints as a billing stand-in: every order stays unpaid unless a
// test's own call to markPaid marks it paid. Answers are {"code", "error", "data"}, code 1000 for
// success.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    /** Seconds of play a day for tourists and minors. */
    public static final long DAILY_ALLOWANCE = 3600;
    private static final DateTimeFormatter BIRTH_DATE = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger sequence = new AtomicInteger(1000);

    static class User {
        final String code;
        long remain = DAILY_ALLOWANCE;
        long lastTime = -1;
        String verifyStatus = "2";
        String ageGroup = "0";
        int age = 0;
        int totalPrice = 0;
        String reason = "";
        String alertText = "";

        User(String code) {
            this.code = code;
        }
    }

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1 and routes the code's *.example addresses to it. */
    public static GameServer start() throws IOException {
        GameServer gameServer = new GameServer();
        gameServer.server.start();
        LocalRoute.install(gameServer.server.getAddress().getPort());
        return gameServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The endpoint names (e.g. "queryUserIdCard.php") in the order they were requested. */
    public List<String> requests() {
        return requests;
    }

    /** The parameters an order was made with, by its out_trade_no. */
    public synchronized Map<String, String> order(String outTradeNo) {
        return orders.get(outTradeNo);
    }

    /** The newest order's out_trade_no, or null. */
    public synchronized String lastOrder() {
        String last = null;
        for (String no : orders.keySet()) {
            if (last == null || no.compareTo(last) > 0) last = no;
        }
        return last;
    }

    /** For tests: marks an order paid, so that its check answers success. */
    public synchronized void markPaid(String outTradeNo) {
        paidOrders.add(outTradeNo);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parseForm(exchange.getRequestBody());
        JsonObject answer;
        synchronized (this) {
            answer = answer(endpoint, params);
        }
        requests.add(endpoint);
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "queryUserIdCard.php":
            case "reportingUserData.php":
            case "reportingPurchaseData.php":
            case "checkUserIdCard.php":
                if (empty(p.get("game_id")) || empty(p.get("channel_id"))) {
                    return failure(1001, "game_id and channel_id are required");
                }
                return antiAddiction(endpoint, p);
            case "fetchServiceAlipay.php":
            case "fetchServerWechatPay.php":
                return makeOrder(endpoint, p);
            case "checkOrderAlipay.php":
            case "checkOrderWechatPay.php":
                if (paidOrders.contains(p.get("trade_no"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("out_trade_no", p.get("trade_no"));
                    return success(data);
                }
                return failure(1003, "order is not paid");
            default:
                return failure(1404, "unknown endpoint " + endpoint);
        }
    }

    private JsonObject antiAddiction(String endpoint, Map<String, String> p) {
        String code = p.get("user_code");
        if (empty(code)) {
            code = "guest" + sequence.incrementAndGet();
        }
        User user = users.computeIfAbsent(code, User::new);
        long time = parseLong(p.get("time"), -1);
        switch (endpoint) {
            case "checkUserIdCard.php": {
                String number = p.get("user_number") == null ? "" : p.get("user_number");
                if (empty(p.get("user_name"))) {
                    return failure(1002, "请填写真实姓名");
                }
                LocalDate birth = birthDate(number);
                if (birth == null) {
                    return failure(1002, "身份证号码无效，请重新输入");
                }
                user.verifyStatus = "0";
                user.age = Period.between(birth, LocalDate.now()).getYears();
                if (user.age >= 18) {
                    user.ageGroup = "1";
                    user.remain = -1;
                    user.reason = "";
                    user.alertText = "";
                } else {
                    user.ageGroup = "2";
                    describeRemain(user);
                }
                break;
            }
            case "reportingUserData.php":
                if (user.remain != -1 && user.lastTime >= 0 && time > user.lastTime) {
                    user.remain = Math.max(0, user.remain - (time - user.lastTime) / 1000);
                    describeRemain(user);
                }
                break;
            case "reportingPurchaseData.php":
                user.totalPrice += (int) parseLong(p.get("total_price"), 0);
                break;
            default:
                if (user.remain != -1) describeRemain(user);
                break;
        }
        if (time >= 0) user.lastTime = time;
        return success(state(user));
    }

    private static void describeRemain(User user) {
        long minutes = (user.remain + 59) / 60;
        boolean tourist = !"0".equals(user.verifyStatus);
        if (user.remain <= 0) {
            user.reason = tourist ? "游客体验时间已用完，请完成实名认证" : "您今日的游戏时间已用完，请明天再来";
            user.alertText = user.reason;
        } else {
            user.reason = (tourist ? "游客模式剩余游戏时间" : "今日剩余游戏时间") + minutes + "分钟";
            user.alertText = "您还可以体验" + minutes + "分钟";
        }
    }

    private static JsonObject state(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("user_code", user.code);
        data.addProperty("remain_time_length", String.valueOf(user.remain));
        data.addProperty("time", String.valueOf(user.lastTime));
        data.addProperty("verify_status", user.verifyStatus);
        data.addProperty("reason", user.reason);
        data.addProperty("age_group", user.ageGroup);
        data.addProperty("age", String.valueOf(user.age));
        data.addProperty("total_price", String.valueOf(user.totalPrice));
        data.addProperty("alert_text", user.alertText);
        return data;
    }

    /** The birth date at characters 7-14 of an 18-character ID number, or null. */
    static LocalDate birthDate(String number) {
        if (number.length() != 18) return null;
        try {
            LocalDate birth = LocalDate.parse(number.substring(6, 14), BIRTH_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject makeOrder(String endpoint, Map<String, String> p) {
        for (String key : new String[]{"user_id", "game_id", "product_id", "price"}) {
            if (empty(p.get(key))) {
                return failure(1002, key + " is required");
            }
        }
        String outTradeNo = "T" + sequence.incrementAndGet();
        orders.put(outTradeNo, p);
        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", outTradeNo);
        if (endpoint.equals("fetchServiceAlipay.php")) {
            // An Alipay app-payment order string carries a sign made with the merchant's private
            // key; this one is an unsigned query of the order number, price and product id, so
            // Alipay's SDK would not take it as a real order.
            data.addProperty("trade_no", "out_trade_no=" + outTradeNo + "&total_amount=" + p.get("price")
                    + "&subject=" + p.get("product_id"));
        } else {
            // WeChat Pay's prepay id comes from its unified order API and pay_sign is computed
            // with the merchant's key; here the nonce, prepay id and pay_sign are built from
            // String.hashCode and the order number, so WeChat's SDK would not accept them as a
            // real payment.
            String nonce = Integer.toHexString((outTradeNo + p.get("user_id")).hashCode());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            data.addProperty("app_id", "wx-" + p.get("game_id"));
            data.addProperty("partner_id", "partner-" + p.get("game_id"));
            data.addProperty("prepay_id", "prepay-" + outTradeNo);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", nonce);
            data.addProperty("timestamp", timestamp);
            data.addProperty("pay_sign", Integer.toHexString((outTradeNo + nonce + timestamp).hashCode()));
        }
        return success(data);
    }

    private static JsonObject success(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.addProperty("error", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject failure(int code, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("error", error);
        return answer;
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        Map<String, String> params = new HashMap<>();
        for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
