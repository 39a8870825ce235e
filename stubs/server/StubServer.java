// Stand-in for the app's backend, WeChat's OAuth web API and Qiniu's form upload (none reachable here): an in-memory HTTP server on loopback that does their work.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Answers the app's API under /api/, WeChat's OAuth web API under /wechat/, Qiniu's form upload on
 * /qiniu/upload (and on a POST to /), download links under /files/ and the update file on
 * /app/update.apk. It is also the SMS gateway: each code is printed and kept for {@link #lastCode}.
 * Orders stay unpaid until {@link #payOrder} pays them. Settings: {@link #setting(String, String)}
 * or system properties "stubserver.KEY" (keys in DEFAULTS).
 */
public class StubServer {

    static final Map<String, String> DEFAULTS = new LinkedHashMap<>();

    static {
        DEFAULTS.put("port", "8090");
        DEFAULTS.put("data.dir", "");
        DEFAULTS.put("products", "stubs/server/products.json");
        DEFAULTS.put("version.code", "1");
        DEFAULTS.put("version.name", "1.0.0");
        DEFAULTS.put("version.content", "修复已知问题");
        DEFAULTS.put("version.apk", "");
        DEFAULTS.put("aliyun.key", "stub-aliyun-auth-key");
        DEFAULTS.put("wechat.appid", "wxstubappid000001");
        DEFAULTS.put("wechat.secret", "stubwechatsecret");
        DEFAULTS.put("t2v.key", "stub-t2v-key");
        DEFAULTS.put("wxpay.partner", "1900000001");
        DEFAULTS.put("alipay.appid", "2021000000000001");
        DEFAULTS.put("free.seconds", "600");
        DEFAULTS.put("totext.polls", "1");
        DEFAULTS.put("sms.hourly", "10");
        DEFAULTS.put("space.total", "1073741824");
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Account {
        long id;
        String phone, salt, passwordHash, name, unionId, openId, wxName, wxImg, signOrder;
        long vipUntil, createdAt;
        double duration;
        final Map<String, JsonObject> files = new LinkedHashMap<>();
        final Map<String, Path> blobs = new HashMap<>();
        /** When each file's metadata last changed here (ms), for the list of changes since a sync. */
        final Map<String, Long> changed = new HashMap<>();
        final Map<String, ToText> toText = new HashMap<>();
    }

    static class ToText {
        int language, declaredSeconds, polls;
        Path audio;
        boolean charged;
        String content;
    }

    static class Order {
        String id;
        Account account;
        JsonObject product;
        boolean paid;
    }

    static class Upload {
        Account account;
        String key, uuid;
        boolean toText;
        /** A synced recording's metadata, stored once its audio has arrived. */
        JsonElement form;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, List<Long>> codeTimes = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Path> links = new HashMap<>();
    private final Map<String, String> wechatTokens = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private JsonArray products;
    private Path dataDir;
    private HttpServer http;
    private ExecutorService executor;
    private long nextId = 10001;

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.open(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.open(Integer.parseInt(args.length > 0 ? args[0] : server.setting("port")));
        System.out.println("Stub server: " + server.url());
    }

    private void open(int port) throws IOException {
        String dir = setting("data.dir");
        dataDir = dir.isEmpty() ? Files.createTempDirectory("stubserver") : Files.createDirectories(Paths.get(dir));
        Path productsFile = Paths.get(setting("products"));
        InputStream resource = StubServer.class.getResourceAsStream("/server/products.json");
        if (!Files.exists(productsFile) && resource == null) {
            throw new IOException("No products file at " + productsFile.toAbsolutePath() + " (setting stubserver.products)");
        }
        try (Reader reader = Files.exists(productsFile) ? Files.newBufferedReader(productsFile)
                : new InputStreamReader(resource, StandardCharsets.UTF_8)) {
            products = JsonParser.parseReader(reader).getAsJsonArray();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's root address, ending in "/"; the API is under url() + "api/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Path dataDir() {
        return dataDir;
    }

    public synchronized String setting(String key) {
        String value = settings.get(key);
        return value != null ? value : System.getProperty("stubserver." + key, DEFAULTS.get(key));
    }

    public synchronized void setting(String key, String value) {
        settings.put(key, value);
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    /** The id of the order made last, or null. */
    public synchronized String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) {
            last = id;
        }
        return last;
    }

    /**
     * Pays an unpaid order: a VIP product extends the VIP time by its days, a TRANS product adds its
     * hours. False when there is no such unpaid order.
     */
    public synchronized boolean payOrder(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid || !accounts.containsValue(order.account)) {
            return false;
        }
        order.paid = true;
        Account account = order.account;
        if ("TRANS".equals(order.product.get("type").getAsString())) {
            account.duration += order.product.get("hours").getAsDouble() * 3600;
        } else {
            account.vipUntil = Math.max(System.currentTimeMillis(), account.vipUntil)
                    + order.product.get("day").getAsLong() * 86_400_000L;
        }
        return true;
    }

    /** Makes an account with a password, as registering does, for a test's setup. */
    public synchronized void addAccount(String phone, String password) {
        setPassword(newAccount(phone), password);
    }

    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/api/")) {
                JsonElement json = null;
                if (type.startsWith("application/json")) {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } else {
                    params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
                JsonObject answer = new JsonObject();
                try {
                    JsonElement data;
                    synchronized (this) {
                        data = api(path.substring(5), exchange.getRequestMethod(), params, json,
                                exchange.getRequestHeaders().getFirst("token"));
                    }
                    answer.addProperty("code", 200);
                    answer.addProperty("message", "success");
                    answer.add("data", data);
                } catch (ApiError e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("message", e.getMessage());
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/wechat/headimg/")) {
                send(exchange, 200, "image/png", headImage(path));
            } else if (path.startsWith("/wechat/")) {
                JsonObject answer;
                synchronized (this) {
                    answer = wechat(path.substring(8), params);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data") && (path.equals("/qiniu/upload") || path.equals("/"))) {
                qiniuUpload(exchange, type, body);
            } else if (path.startsWith("/files/") || path.equals("/app/update.apk")) {
                Path file;
                synchronized (this) {
                    file = path.equals("/app/update.apk") ? (setting("version.apk").isEmpty() ? null
                            : Paths.get(setting("version.apk"))) : links.get(path.substring(7));
                }
                if (file == null || !Files.exists(file)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // The app's API

    private JsonElement api(String route, String method, Map<String, String> p, JsonElement json, String token) {
        switch (route) {
            case "sms/code":
                return sendCode(p.get("phone"), p.get("type"), tokens.get(token));
            case "user/login/password": {
                Account account = byPhone(p.get("phone"), true);
                if (account.passwordHash == null || !account.passwordHash.equals(hash(account.salt, p.get("password")))) {
                    throw new ApiError(400, "Password Error");
                }
                return login(account);
            }
            case "user/login/code": {
                Account account = byPhone(p.get("phone"), true);
                checkCode(account.phone, p.get("code"));
                return login(account);
            }
            case "user/login/onekey": {
                String oneKey = String.valueOf(p.get("token"));
                String phone = oneKey.startsWith("onekey:") ? oneKey.substring(7) : "";
                if (!isPhone(phone)) {
                    throw new ApiError(400, "Invalid one-key login token");
                }
                Account account = byPhone(phone, false);
                return login(account != null ? account : newAccount(phone));
            }
            case "user/login/wechat": {
                String unionId = required(p, "unionid");
                Account account = null;
                for (Account a : accounts.values()) {
                    if (unionId.equals(a.unionId)) {
                        account = a;
                    }
                }
                if (account == null) {
                    String name = required(p, "nickname");
                    account = newAccount(null);
                    account.name = name;
                    setWechat(account, p);
                }
                return login(account);
            }
            case "user/register": {
                if (byPhone(p.get("phone"), false) != null) {
                    throw new ApiError(400, "Phone number registered");
                }
                String password = checkPassword(p.get("password"));
                checkCode(p.get("phone"), p.get("code"));
                Account account = newAccount(p.get("phone"));
                setPassword(account, password);
                return login(account);
            }
            case "user/password/reset": {
                Account account = byPhone(p.get("phone"), true);
                String password = checkPassword(p.get("password"));
                checkCode(account.phone, p.get("code"));
                setPassword(account, password);
                JsonObject reset = new JsonObject();
                reset.addProperty("reset", true);
                return reset;
            }
            case "translate":
                return translate(required(p, "from"), required(p, "to"), required(p, "text"));
            case "app/version": {
                JsonObject version = new JsonObject();
                version.addProperty("latest_version_code", Integer.parseInt(setting("version.code")));
                version.addProperty("latest_version_name", setting("version.name"));
                version.addProperty("update_content", setting("version.content"));
                version.addProperty("apk_url", url() + "app/update.apk");
                return version;
            }
            case "app/config": {
                JsonObject config = new JsonObject();
                JsonObject appKey = new JsonObject();
                appKey.addProperty("key1", setting("aliyun.key"));
                appKey.addProperty("key2", setting("wechat.appid"));
                appKey.addProperty("key3", setting("wechat.secret"));
                config.add("app_key", appKey);
                JsonObject xfKey = new JsonObject();
                xfKey.addProperty("MaximumNumberOfTranslations", 500);
                xfKey.addProperty("microsoft_t2v", setting("t2v.key"));
                config.add("xf_key", xfKey);
                config.add("ws_ad_info", new JsonArray());
                return config;
            }
            case "products": {
                JsonArray list = new JsonArray();
                for (JsonElement product : products) {
                    JsonObject item = product.getAsJsonObject();
                    if ((p.get("type") == null || p.get("type").equals(item.get("type").getAsString()))
                            && item.get("is_active").getAsBoolean()) {
                        list.add(item);
                    }
                }
                return list;
            }
            case "device/limit":
                if ("POST".equals(method)) {
                    JsonObject info = json.getAsJsonObject();
                    JsonObject device = device(info.has("deviceId") ? info.get("deviceId").getAsString() : "");
                    for (String kind : new String[]{"realTimeAudioToText", "textToAudio", "translation"}) {
                        if (info.has(kind)) {
                            device.addProperty(kind, info.get(kind).getAsInt());
                        }
                    }
                    return counters(device);
                }
                return counters(device(String.valueOf(p.getOrDefault("device_id", ""))));
            case "device/register": {
                JsonObject device = device(String.valueOf(p.getOrDefault("device_id", "")));
                JsonObject info = new JsonObject();
                for (Map.Entry<String, String> entry : p.entrySet()) {
                    info.addProperty(entry.getKey(), entry.getValue());
                }
                device.add("info", info);
                return counters(device);
            }
            case "feedback": {
                String entry = tokens.containsKey(token) ? String.valueOf(tokens.get(token).id) : "guest";
                entry += "\t" + String.valueOf(p.get("contact")) + "\t" + required(p, "content");
                JsonObject status = new JsonObject();
                status.addProperty("status", feedback.contains(entry) ? 0 : 1);
                if (!feedback.contains(entry)) {
                    feedback.add(entry);
                    System.out.println("[stub server] feedback: " + entry);
                }
                return status;
            }
            default:
                return userApi(route, p, json, user(token));
        }
    }

    private JsonElement userApi(String route, Map<String, String> p, JsonElement json, Account account) {
        switch (route) {
            case "user/info":
                return userInfo(account);
            case "user/name": {
                String name = required(p, "name").trim();
                if (name.isEmpty() || name.length() > 20) {
                    throw new ApiError(400, "Invalid user name");
                }
                account.name = name;
                return userInfo(account);
            }
            case "user/phone/bind": {
                String phone = String.valueOf(p.get("phone"));
                Account owner = byPhone(phone, false);
                if (owner != null && owner != account) {
                    throw new ApiError(400, "Phone number registered");
                }
                checkCode(phone, p.get("code"));
                account.phone = phone;
                return userInfo(account);
            }
            case "user/phone/verify": {
                if (account.phone == null) {
                    throw new ApiError(400, "No phone number bound");
                }
                checkCode(account.phone, p.get("code"));
                JsonObject verified = new JsonObject();
                verified.addProperty("verified", true);
                return verified;
            }
            case "user/wechat/bind": {
                String unionId = required(p, "unionid");
                for (Account a : accounts.values()) {
                    if (a != account && unionId.equals(a.unionId)) {
                        throw new ApiError(400, "WeChat account bound to another user");
                    }
                }
                setWechat(account, p);
                return userInfo(account);
            }
            case "user/wechat/unbind":
                if (account.phone == null) {
                    throw new ApiError(400, "Bind a phone number before unbinding WeChat");
                }
                account.unionId = account.openId = account.wxName = account.wxImg = null;
                return userInfo(account);
            case "user/remove": {
                accounts.remove(account.id);
                tokens.values().removeIf(a -> a == account);
                for (Path blob : account.blobs.values()) {
                    blob.toFile().delete();
                }
                System.out.println("[stub server] account " + account.id + " removed: " + p.get("reason"));
                JsonObject removed = new JsonObject();
                removed.addProperty("removed", account.id);
                return removed;
            }
            case "pay/wxpay/order": {
                Order order = order(account, "WX", product(p.get("key"), p.get("type")));
                JsonObject info = new JsonObject();
                info.addProperty("appId", setting("wechat.appid"));
                info.addProperty("partnerId", setting("wxpay.partner"));
                // WeChat Pay issues prepayId from its own unified-order call and signs the sorted
                // request fields with the merchant's API key. This stub makes prepayId from random
                // hex, and its paySign is a SHA-256 hex of this JSON under the configured secret.
                // Only payOrder ever marks an order paid.
                info.addProperty("prepayId", "wx" + randomHex(14));
                info.addProperty("packages", "Sign=WXPay");
                info.addProperty("nonceStr", randomHex(16));
                info.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                info.addProperty("out_trade_no", order.id);
                info.addProperty("paySign", hash(setting("wechat.secret"), gson.toJson(info)));
                return info;
            }
            case "pay/alipay/order": {
                Order order = order(account, "ALI", product(p.get("key"), p.get("type")));
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", order.id);
                biz.addProperty("total_amount", order.product.get("cost").getAsString());
                biz.addProperty("subject", order.product.get("title").getAsString());
                biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
                String orderInfo = "app_id=" + setting("alipay.appid") + "&biz_content=" + encode(gson.toJson(biz))
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + encode(format(System.currentTimeMillis())) + "&version=1.0";
                JsonObject info = new JsonObject();
                // Alipay's app-pay string carries an RSA2 signature made with the merchant's
                // private key. The stub still names sign_type=RSA2 but appends a SHA-256 hex of
                // the order id and the string, so the string has Alipay's layout without its
                // signature.
                info.addProperty("response", orderInfo + "&sign=" + encode(hash(order.id, orderInfo)));
                info.addProperty("out_trade_no", order.id);
                return info;
            }
            case "pay/alipay/auto": {
                JsonObject product = product(p.get("key"), "VIP");
                if (!product.get("isAuto").getAsBoolean()) {
                    throw new ApiError(400, "Not an auto-renew product");
                }
                Order order = order(account, "SIGN", product);
                account.signOrder = order.id;
                // Alipay expects an RSA2 signature in sign_params, but this sign value is a
                // SHA-256 hex of the order id and the app id. The agreement counts as signed here
                // only once payOrder pays this SIGN order, which pay/sign/status then reports as
                // OK.
                String signParams = "external_agreement_no=" + order.id + "&personal_product_code=CYCLE_PAY_AUTH_P"
                        + "&product_code=GENERAL_WITHHOLDING&sign=" + hash(order.id, setting("alipay.appid"));
                JsonObject info = new JsonObject();
                info.addProperty("orderId", order.id);
                info.addProperty("orderInfo", "alipays://platformapi/startapp?appId=60000157&sign_params=" + encode(signParams));
                return info;
            }
            case "pay/sign/status": {
                Order order = account.signOrder == null ? null : orders.get(account.signOrder);
                JsonObject status = new JsonObject();
                status.addProperty("err_code", order == null ? "NONE" : order.paid ? "OK" : "LOADING");
                status.addProperty("err_code_des", order == null ? "未签约" : order.paid ? "签约成功" : "签约处理中");
                return status;
            }
            case "files":
            case "files/changed": {
                long since = route.equals("files") ? 0 : time(required(p, "since"));
                JsonArray list = new JsonArray();
                for (JsonObject file : account.files.values()) {
                    boolean include = route.equals("files") ? Boolean.parseBoolean(p.get("all"))
                            || file.get("is_active").getAsBoolean()
                            : account.changed.get(text(file, "UUID")) >= since;
                    if (include) {
                        list.add(file);
                    }
                }
                return list;
            }
            case "files/link": {
                Path blob = account.blobs.get(String.valueOf(p.get("uuid")));
                if (blob == null) {
                    throw new ApiError(404, "File not uploaded");
                }
                String linkToken = randomHex(16);
                links.put(linkToken, blob);
                JsonObject link = new JsonObject();
                link.addProperty("link", url() + "files/" + linkToken);
                return link;
            }
            case "files/upload": {
                String uuid = text(json.getAsJsonObject(), "UUID");
                if (uuid.isEmpty()) {
                    throw new ApiError(400, "UUID required");
                }
                JsonObject info = uploadInfo(account, "sync/" + account.id + "/" + uuid, uuid, false);
                uploads.get(info.get("token").getAsString()).form = json;
                return info;
            }
            case "files/update":
                return storeFile(account, json);
            case "files/delete": {
                int deleted = 0;
                for (JsonElement uuid : json.getAsJsonArray()) {
                    JsonObject file = account.files.get(uuid.getAsString());
                    if (file != null) {
                        file.addProperty("is_active", false);
                        account.changed.put(uuid.getAsString(), System.currentTimeMillis());
                        Path blob = account.blobs.remove(uuid.getAsString());
                        if (blob != null) {
                            blob.toFile().delete();
                        }
                        deleted++;
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("deleted", deleted);
                return result;
            }
            case "totext/upload": {
                String uuid = required(p, "uuid");
                ToText job = account.toText.get(uuid);
                if (job != null && job.content != null) {
                    throw new ApiError(223, "File already converted");
                } else if (job != null && job.audio != null) {
                    throw new ApiError(201, "File already uploaded");
                }
                job = new ToText();
                job.language = Integer.parseInt(p.getOrDefault("language", "0"));
                job.declaredSeconds = Integer.parseInt(p.getOrDefault("duration", "0"));
                account.toText.put(uuid, job);
                return uploadInfo(account, "totext/" + account.id + "/" + uuid, uuid, true);
            }
            case "totext/convert":
                return convert(account, required(p, "uuid"), p.get("language"));
            case "totext/delete": {
                ToText job = account.toText.remove(String.valueOf(p.get("uuid")));
                if (job != null && job.audio != null) {
                    job.audio.toFile().delete();
                }
                JsonObject result = new JsonObject();
                result.addProperty("deleted", job != null);
                return result;
            }
            default:
                throw new ApiError(404, "No such call: " + route);
        }
    }

    // Accounts and codes

    private Account user(String token) {
        Account account = token == null ? null : tokens.get(token);
        if (account == null) {
            throw new ApiError(401, "Session expired");
        }
        return account;
    }

    private Account newAccount(String phone) {
        Account account = new Account();
        account.id = nextId++;
        account.phone = phone;
        account.name = phone != null ? "用户" + phone.substring(phone.length() - 4) : "用户" + account.id;
        account.createdAt = System.currentTimeMillis();
        account.duration = Double.parseDouble(setting("free.seconds"));
        accounts.put(account.id, account);
        return account;
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new ApiError(400, "Password too short");
        }
        return password;
    }

    private void setPassword(Account account, String password) {
        checkPassword(password);
        account.salt = randomHex(8);
        account.passwordHash = hash(account.salt, password);
    }

    private static void setWechat(Account account, Map<String, String> p) {
        account.unionId = p.get("unionid");
        account.openId = p.get("openid");
        account.wxName = p.get("nickname");
        account.wxImg = p.get("headimgurl");
    }

    private Account byPhone(String phone, boolean required) {
        for (Account account : accounts.values()) {
            if (account.phone != null && account.phone.equals(phone)) {
                return account;
            }
        }
        if (required) {
            throw new ApiError(400, "Unregistered");
        }
        return null;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private JsonObject login(Account account) {
        String token = randomHex(16);
        tokens.put(token, account);
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        return login;
    }

    private JsonElement sendCode(String phone, String type, Account caller) {
        if (!isPhone(phone)) {
            throw new ApiError(400, "Invalid phone number");
        }
        Account owner = byPhone(phone, false);
        if (("login".equals(type) || "forget".equals(type)) && owner == null) {
            throw new ApiError(400, "Unregistered");
        } else if ("register".equals(type) && owner != null && owner != caller) {
            throw new ApiError(400, "Phone number registered");
        }
        long now = System.currentTimeMillis();
        List<Long> times = codeTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        times.removeIf(time -> time < now - 3_600_000L);
        if (times.size() >= Integer.parseInt(setting("sms.hourly"))) {
            throw new ApiError(400, "获取验证码次数已达到小时上限！");
        }
        times.add(now);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{code, String.valueOf(now + 600_000L)});
        System.out.println("[stub server] SMS to " + phone + " (" + type + "): " + code);
        JsonObject sent = new JsonObject();
        sent.addProperty("expires_in", 600);
        return sent;
    }

    /** A code is good once, for ten minutes. */
    private void checkCode(String phone, String code) {
        String[] last = codes.get(phone);
        if (last == null || !last[0].equals(code) || Long.parseLong(last[1]) < System.currentTimeMillis()) {
            throw new ApiError(400, "Invalid SMS verification code");
        }
        codes.remove(phone);
    }

    private JsonObject userInfo(Account a) {
        boolean vip = a.vipUntil > System.currentTimeMillis();
        long used = 0;
        for (Path blob : a.blobs.values()) {
            used += blob.toFile().length();
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", a.id);
        info.addProperty("user_id", String.valueOf(a.id));
        info.addProperty("userID", String.valueOf(a.id));
        info.addProperty("user_name", a.phone != null ? a.phone : String.valueOf(a.id));
        info.addProperty("name", a.name);
        info.addProperty("mobile", a.phone);
        info.addProperty("is_bind_wx", a.unionId != null);
        info.addProperty("union_id", a.unionId);
        info.addProperty("open_id", a.openId);
        info.addProperty("nickname", a.wxName);
        info.addProperty("wx_name", a.wxName);
        info.addProperty("wx_img", a.wxImg);
        info.addProperty("not_set_pwd", a.passwordHash == null);
        info.addProperty("is_vip", vip);
        info.addProperty("vip_expiration_time", a.vipUntil);
        info.addProperty("vipend_at", vip ? format(a.vipUntil) : null);
        info.addProperty("duration", a.duration);
        info.addProperty("total_space", Double.parseDouble(setting("space.total")));
        info.addProperty("used_space", (double) used);
        info.addProperty("created_at", format(a.createdAt));
        return info;
    }

    // Device use counters

    private JsonObject device(String deviceId) {
        return devices.computeIfAbsent(deviceId, id -> {
            JsonObject device = new JsonObject();
            device.addProperty("deviceId", id);
            device.addProperty("realTimeAudioToText", 0);
            device.addProperty("textToAudio", 0);
            device.addProperty("translation", 0);
            return device;
        });
    }

    private static JsonObject counters(JsonObject device) {
        JsonObject copy = device.deepCopy();
        copy.remove("info");
        return copy;
    }

    // Orders

    private JsonObject product(String key, String type) {
        for (JsonElement product : products) {
            JsonObject item = product.getAsJsonObject();
            if (item.get("key").getAsString().equals(key) && (type == null || type.equals(item.get("type").getAsString()))) {
                return item;
            }
        }
        throw new ApiError(400, "Unknown product");
    }

    private Order order(Account account, String prefix, JsonObject product) {
        Order order = new Order();
        order.id = prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", random.nextInt(1_000_000));
        order.account = account;
        order.product = product;
        orders.put(order.id, order);
        System.out.println("[stub server] order " + order.id + " for " + product.get("key").getAsString() + " (unpaid)");
        return order;
    }

    // Files

    private JsonObject storeFile(Account account, JsonElement json) {
        JsonObject form = json.getAsJsonObject();
        String uuid = text(form, "UUID");
        if (uuid.isEmpty()) {
            throw new ApiError(400, "UUID required");
        }
        JsonObject file = account.files.computeIfAbsent(uuid, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> entry : form.entrySet()) {
            file.add(entry.getKey(), entry.getValue());
        }
        if (!file.has("is_active")) {
            file.addProperty("is_active", true);
        }
        account.changed.put(uuid, System.currentTimeMillis());
        return file;
    }

    private JsonObject uploadInfo(Account account, String key, String uuid, boolean toText) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "recordings:" + key);
        // Qiniu's upload token is the access key, an HMAC-SHA1 signature of the policy, and the
        // encoded policy, and Qiniu checks both the signature and this deadline. Here the middle
        // part is random hex, and qiniuUpload only looks the whole token up in uploads. So the
        // deadline is never checked, and a token stays usable for as long as this server runs.
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "stubak:" + randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(gson.toJson(policy).getBytes(StandardCharsets.UTF_8));
        Upload upload = new Upload();
        upload.account = account;
        upload.key = key;
        upload.uuid = uuid;
        upload.toText = toText;
        uploads.put(token, upload);
        JsonObject info = new JsonObject();
        info.addProperty("key", key);
        info.addProperty("token", token);
        return info;
    }

    /** Qiniu's form upload: multipart fields token, key, file (and crc32). */
    private void qiniuUpload(HttpExchange exchange, String type, byte[] body) throws IOException {
        Map<String, byte[]> parts = parseMultipart(type, body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        JsonObject answer = new JsonObject();
        int status = 200;
        synchronized (this) {
            Upload upload = uploads.get(token);
            CRC32 crc = new CRC32();
            if (file != null) {
                crc.update(file);
            }
            if (upload == null || !accounts.containsValue(upload.account)) {
                status = 401;
                answer.addProperty("error", "bad token");
            } else if (!upload.key.equals(key)) {
                status = 403;
                answer.addProperty("error", "key doesn't match with scope");
            } else if (file == null) {
                status = 400;
                answer.addProperty("error", "file is empty");
            } else if (parts.containsKey("crc32") && !new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
                status = 406;
                answer.addProperty("error", "crc32 not match");
            } else {
                Path target = dataDir.resolve(key);
                Files.createDirectories(target.getParent());
                Files.write(target, file);
                if (upload.toText) {
                    ToText job = upload.account.toText.get(upload.uuid);
                    if (job != null) {
                        job.audio = target;
                    }
                } else {
                    storeFile(upload.account, upload.form);
                    upload.account.blobs.put(upload.uuid, target);
                }
                answer.addProperty("key", key);
                // Qiniu puts the file's etag, its own SHA-1-based hash, in hash. This stub gives a
                // SHA-256 hex of the file's Base64 text instead, so it will not equal an etag
                // computed for the same bytes.
                answer.addProperty("hash", hash("", Base64.getEncoder().encodeToString(file)));
            }
        }
        exchange.getResponseHeaders().set("X-Reqid", randomHex(8));
        send(exchange, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> parseMultipart(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, Math.max(0, headersEnd - headersStart), StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (headersEnd > 0 && headersEnd < next && nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // Speech to text and translation (computed from the input)

    /**
     * Audio that is no PCM WAV is refused with 208. The first call charges the recording's seconds
     * to the user's hours; then "totext.polls" calls answer 204 while it runs, and after that the
     * text: the loud segments found in the WAV audio.
     */
    private JsonElement convert(Account account, String uuid, String language) {
        ToText job = account.toText.get(uuid);
        if (job == null || job.audio == null) {
            throw new ApiError(404, "File not uploaded");
        }
        if (language != null) {
            job.language = Integer.parseInt(language);
        }
        if (job.content == null) {
            byte[] audio;
            try {
                audio = Files.readAllBytes(job.audio);
            } catch (IOException e) {
                throw new ApiError(500, "File unreadable");
            }
            List<double[]> segments = new ArrayList<>();
            double seconds = analyse(audio, segments);
            if (seconds < 0) {
                throw new ApiError(208, "无法识别该音频，请重试");
            }
            if (!job.charged) {
                long cost = (long) Math.ceil(seconds >= 0 ? seconds : job.declaredSeconds);
                if (account.duration < cost) {
                    throw new ApiError(403, "转写时长不足，请先充值");
                }
                account.duration -= cost;
                job.charged = true;
            }
            if (job.polls < Integer.parseInt(setting("totext.polls"))) {
                job.polls++;
                throw new ApiError(204, "Converting");
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < segments.size(); i++) {
                double[] s = segments.get(i);
                text.append(i == 0 ? "" : "\n").append(String.format(job.language == 1
                        ? "Speech segment %d: %.1f s to %.1f s (%.1f s)." : "第%d段语音：%.1f秒至%.1f秒，共%.1f秒。",
                        i + 1, s[0], s[1], s[1] - s[0]));
            }
            job.content = text.toString();
        }
        JsonObject result = new JsonObject();
        result.addProperty("file_uuid", uuid);
        result.addProperty("content", job.content);
        result.addProperty("language", job.language == 1 ? "en_US" : "zh_CN");
        result.addProperty("sort", "0");
        return result;
    }

    /**
     * Reads a PCM WAV file: adds each loud stretch ({start, end} in seconds, 50 ms frames above a
     * quarter of the loudest frame) to segments and returns the duration; -1 for other formats.
     */
    static double analyse(byte[] wav, List<double[]> segments) {
        if (wav.length < 44 || !new String(wav, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")
                || !new String(wav, 8, 4, StandardCharsets.ISO_8859_1).equals("WAVE")) {
            return -1;
        }
        int channels = 0, rate = 0, bits = 0, dataAt = -1, dataLength = 0;
        for (int at = 12; at + 8 <= wav.length; ) {
            String id = new String(wav, at, 4, StandardCharsets.ISO_8859_1);
            int size = littleEndian(wav, at + 4, 4);
            if (id.equals("fmt ") && size >= 16) {
                channels = littleEndian(wav, at + 10, 2);
                rate = littleEndian(wav, at + 12, 4);
                bits = littleEndian(wav, at + 22, 2);
            } else if (id.equals("data")) {
                dataAt = at + 8;
                dataLength = size < 0 || dataAt + size > wav.length ? wav.length - dataAt : size;
                break;
            } else if (size < 0) {
                break;
            }
            at += 8 + size + (size & 1);
        }
        if (dataAt < 0 || channels <= 0 || rate <= 0 || (bits != 8 && bits != 16)) {
            return -1;
        }
        int frameBytes = channels * bits / 8;
        int samples = dataLength / frameBytes;
        int window = Math.max(1, rate / 20);
        double[] loudness = new double[(samples + window - 1) / window];
        double loudest = 0;
        for (int w = 0; w < loudness.length; w++) {
            double sum = 0;
            int count = 0;
            for (int s = w * window; s < Math.min(samples, (w + 1) * window); s++) {
                for (int c = 0; c < channels; c++) {
                    int at = dataAt + s * frameBytes + c * bits / 8;
                    double value = bits == 16 ? (short) littleEndian(wav, at, 2) : ((wav[at] & 0xff) - 128) * 256;
                    sum += value * value;
                    count++;
                }
            }
            loudness[w] = Math.sqrt(sum / Math.max(1, count));
            loudest = Math.max(loudest, loudness[w]);
        }
        double threshold = Math.max(300, loudest / 4);
        int begin = -1, quiet = 0;
        for (int w = 0; w <= loudness.length; w++) {
            boolean loud = w < loudness.length && loudness[w] >= threshold;
            if (loud) {
                begin = begin < 0 ? w : begin;
                quiet = 0;
            } else if (begin >= 0 && (++quiet > 4 || w == loudness.length)) {
                int end = w - quiet + 1;
                if (end - begin >= 2) {
                    segments.add(new double[]{begin * window / (double) rate, Math.min(samples, end * window) / (double) rate});
                }
                begin = -1;
                quiet = 0;
            }
        }
        return samples / (double) rate;
    }

    private static int littleEndian(byte[] data, int at, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (data[at + i] & 0xff);
        }
        return value;
    }

    /** One result per non-empty line: the line marked with the language pair it went through. */
    private static JsonArray translate(String from, String to, String text) {
        JsonArray results = new JsonArray();
        for (String line : text.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JsonObject translation = new JsonObject();
            translation.addProperty("text", "[" + from + "→" + to + "] " + line.trim());
            translation.addProperty("to", to);
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject result = new JsonObject();
            result.add("translations", translations);
            results.add(result);
        }
        return results;
    }

    // WeChat's OAuth web API: the code names the WeChat user

    private JsonObject wechat(String route, Map<String, String> p) {
        JsonObject answer = new JsonObject();
        if (route.equals("sns/oauth2/access_token")) {
            String code = p.getOrDefault("code", "");
            if (!setting("wechat.appid").equals(p.get("appid"))) {
                return wechatError(40013, "invalid appid");
            } else if (!setting("wechat.secret").equals(p.get("secret"))) {
                return wechatError(40125, "invalid appsecret");
            } else if (!"authorization_code".equals(p.get("grant_type"))) {
                return wechatError(40002, "invalid grant_type");
            } else if (code.isEmpty()) {
                return wechatError(40029, "invalid code");
            }
            // WeChat lets an authorization code be exchanged once and only for a few minutes, and
            // its access_token lapses after expires_in seconds. Here the same code can be
            // exchanged any number of times, and each access token stays in wechatTokens for the
            // server's life.
            String accessToken = randomHex(24);
            wechatTokens.put(accessToken, code);
            answer.addProperty("access_token", accessToken);
            answer.addProperty("expires_in", 7200);
            // WeChat accepts this refresh_token at sns/oauth2/refresh_token to renew the access
            // token. The stub does not record it, and any route other than the two handled here
            // answers errcode -1.
            answer.addProperty("refresh_token", randomHex(24));
            // WeChat's openid and unionid name one fixed WeChat user. The stub hashes them from
            // the code alone, with the openid also using the appid, so each distinct code stands
            // for a different user, and sending the same code text again gives the same one.
            answer.addProperty("openid", "o" + hash("openid", p.get("appid") + code).substring(0, 27));
            answer.addProperty("scope", "snsapi_userinfo");
            answer.addProperty("unionid", "u" + hash("unionid", code).substring(0, 27));
        } else if (route.equals("sns/userinfo")) {
            String code = wechatTokens.get(p.get("access_token"));
            if (code == null) {
                return wechatError(40001, "invalid credential, access_token is invalid or not latest");
            }
            String openId = "o" + hash("openid", setting("wechat.appid") + code).substring(0, 27);
            if (!openId.equals(p.get("openid"))) {
                return wechatError(40003, "invalid openid");
            }
            // WeChat's sns/userinfo also returns province, city, country and privilege. This stub
            // answers only openid, nickname, sex (always 0), headimgurl and unionid, with nickname
            // and unionid derived from the code.
            answer.addProperty("openid", openId);
            answer.addProperty("nickname", "微信用户" + hash("name", code).substring(0, 4));
            answer.addProperty("sex", 0);
            answer.addProperty("headimgurl", url() + "wechat/headimg/" + openId + ".png");
            answer.addProperty("unionid", "u" + hash("unionid", code).substring(0, 27));
        } else {
            return wechatError(-1, "no such call");
        }
        return answer;
    }

    private static JsonObject wechatError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return error;
    }

    /** A plain square in a colour taken from the name. */
    private static byte[] headImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // Helpers

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "Missing " + name);
        }
        return value;
    }

    /** A time as the app writes it, "yyyy-MM-dd HH:mm:ss" (local time), in ms. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new ApiError(400, "Invalid time " + text);
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String hash(String salt, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
