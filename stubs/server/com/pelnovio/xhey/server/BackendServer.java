/*
 * Stand-in for the app's backend: a small HTTP server on a free loopback port with its state in
 * memory, serving every request WebApi makes. Compiled with the tests only.
 */
package com.pelnovio.xhey.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The protocol is WebApi's: POST /api/{name} with a JSON object of parameters and the session
 * token in the header X-Token, answered by {"code", "message", "data"} (code "0" is success).
 * GET /files/{name} serves stored files. Drivers, cargo owners ("suppliers") and orders are JSON
 * objects in the app's own field names. Open orders have status "01"; a grab makes them "10".
 * What the driver app cannot create itself comes from the operator calls below, used by tests
 * and the start.
 */
public class BackendServer {

    /** Requests served without a session. */
    private static final Set<String> OPEN = new LinkedHashSet<>(Arrays.asList("login", "register",
            "requestVerifyCode", "resetPassword", "checkVersion", "getIssueList", "getBannerImages"));
    private static final List<String> PERSONAL_FIELDS = Arrays.asList("memberName", "headPic", "driverLicensePic");
    private static final List<String> CAR_FIELDS = Arrays.asList("buyDate", "carBrand", "carType", "carLength",
            "load", "carNoProvince", "carLicenceNo", "drivingLicensePic");
    /** A driver's most common addresses: the SystemParam SCYDZ01 the app shows. */
    private static final int MAX_COMMON_ADDRESSES = 8;
    private static final List<String> ACTIVE_STATES = Arrays.asList("10", "12", "14", "16");

    private final HttpServer http;
    private final Random random = new Random();
    private int sequence = 1000;

    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> suppliers = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> evaluations = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> issues = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject version = new JsonObject();

    /** A driver account. */
    private static class Driver {
        String password;
        boolean audited;
        JsonObject profile = new JsonObject();
        Set<String> suppliers = new LinkedHashSet<>();
        List<JsonObject> pushes = new ArrayList<>();
        List<JsonObject> positions = new ArrayList<>();
        Map<String, JsonObject> addresses = new LinkedHashMap<>();
    }

    /** A refused request. */
    private static class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } finally {
                exchange.close();
            }
        });
        version.addProperty("versionCode", 1);
        version.addProperty("versionName", "1.0");
        version.addProperty("url", "");
        version.addProperty("description", "");
    }

    /**
     * Starts a server on a free loopback port.
     */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The root for ServerConfig.baseUrl, ending with "/".
     */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    // Operator calls.

    /**
     * A driver account, as registering makes it. Returns the user id.
     */
    public synchronized String addDriver(String phone, String password) {
        Driver driver = new Driver();
        driver.password = password;
        String userId = nextId("U");
        driver.profile.addProperty("userId", userId);
        driver.profile.addProperty("mobile", phone);
        drivers.put(phone, driver);
        return userId;
    }

    /**
     * Marks a driver's data audited: changes to it are refused (xh-10008), and his profile says
     * so (isAudit "1").
     */
    public synchronized void setAudited(String userId, boolean audited) {
        driverById(userId).audited = audited;
        driverById(userId).profile.addProperty("isAudit", audited ? "1" : "0");
    }

    /**
     * A cargo owner. Returns the user id.
     */
    public synchronized String addSupplier(String memberName, String mobile, String companyName) {
        String userId = nextId("S");
        JsonObject supplier = new JsonObject();
        supplier.addProperty("userId", userId);
        supplier.addProperty("memberName", memberName);
        supplier.addProperty("mobile", mobile);
        supplier.addProperty("companyName", companyName);
        suppliers.put(userId, supplier);
        evaluations.put(userId, new ArrayList<JsonObject>());
        return userId;
    }

    /**
     * Makes the cargo owner one of the driver's own suppliers.
     */
    public synchronized void linkSupplier(String driverId, String supplierId) {
        driverById(driverId).suppliers.add(supplierId);
    }

    /**
     * A cargo owner publishes an order: orderJson holds its GoodsOrderInfo fields, and for the
     * route search the region codes fromProvinceCode, fromCityCode, toProvinceCode, toCityCode.
     * It gets an id, a code and status "01" (open) unless given. Returns the order id.
     */
    public synchronized String addOrder(String supplierId, String orderJson) {
        JsonObject order = JsonParser.parseString(orderJson).getAsJsonObject();
        String orderId = nextId("O");
        order.addProperty("orderId", orderId);
        order.addProperty("orderCode", "XH" + orderId.substring(1));
        if (!order.has("orderStatus")) order.addProperty("orderStatus", "01");
        order.addProperty("supplierId", supplierId);
        orders.put(orderId, order);
        return orderId;
    }

    /**
     * Moves an order on, as the cargo owner or the voucher uploads do.
     */
    public synchronized void setOrderStatus(String orderId, String status) {
        orders.get(orderId).addProperty("orderStatus", status);
    }

    /**
     * An evaluation the user received, with a 0-100 score, as drivers give them.
     */
    public synchronized void addEvaluation(String userId, String name, int score, String content) {
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("name", name);
        evaluation.addProperty("content", content);
        evaluation.addProperty("score", score);
        evaluation.addProperty("time", System.currentTimeMillis());
        evaluations.get(userId).add(evaluation);
    }

    /**
     * Queues a push for the driver: {"type": type, "content": content}.
     */
    public synchronized void queuePush(String driverId, String type, String content) {
        JsonObject push = new JsonObject();
        push.addProperty("type", type);
        push.addProperty("content", content);
        driverById(driverId).pushes.add(push);
    }

    public synchronized void addBanner(String position, String imageurl, String title) {
        JsonObject banner = new JsonObject();
        banner.addProperty("position", position);
        banner.addProperty("imageurl", imageurl);
        banner.addProperty("title", title);
        banners.add(banner);
    }

    public synchronized void addIssue(String question, String solution) {
        JsonObject issue = new JsonObject();
        issue.addProperty("question", question);
        issue.addProperty("solution", solution);
        issues.add(issue);
    }

    /**
     * Stores a file and returns its path relative to the base URL.
     */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return "files/" + name;
    }

    /**
     * Publishes a newer app version with its file.
     */
    public synchronized void publishVersion(int versionCode, String versionName, String description, byte[] file) {
        version = new JsonObject();
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionName", versionName);
        version.addProperty("description", description);
        version.addProperty("url", putFile("driver-" + versionCode + ".apk", file));
    }

    /**
     * The last SMS code sent to the phone, or null.
     */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // Inspection: copies of the state.

    /**
     * The driver's profile (CarOwnerInfo fields), by phone.
     */
    public synchronized JsonObject driver(String phone) {
        Driver driver = drivers.get(phone);
        return driver == null ? null : driver.profile.deepCopy();
    }

    public synchronized JsonObject order(String orderId) {
        return orders.get(orderId).deepCopy();
    }

    public synchronized List<JsonObject> positions(String driverId) {
        return new ArrayList<>(driverById(driverId).positions);
    }

    public synchronized List<JsonObject> commonAddresses(String driverId) {
        return new ArrayList<>(driverById(driverId).addresses.values());
    }

    public synchronized List<JsonObject> evaluations(String userId) {
        return new ArrayList<>(evaluations.get(userId));
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    // Serving.

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.substring("/files/".length()));
            }
            if (data == null) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            } else {
                send(exchange, data);
            }
            return;
        }
        if (!path.startsWith("/api/")) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonObject params = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement data = handle(path.substring("/api/".length()), params,
                    exchange.getRequestHeaders().getFirst("X-Token"));
            reply.addProperty("code", "0");
            reply.addProperty("message", "OK");
            reply.add("data", data);
        } catch (Fail fail) {
            reply.addProperty("code", fail.code);
            reply.addProperty("message", fail.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", "xh-10002");
            reply.addProperty("message", "Bad request: " + e);
        }
        send(exchange, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs one request and returns its data: JSON, a string for a scalar, JsonNull for none.
     */
    private synchronized JsonElement handle(String name, JsonObject p, String token) throws Fail {
        if (!OPEN.contains(name) && (token == null || !tokens.containsKey(token))) {
            throw new Fail("xh-10001", "Please log in");
        }
        switch (name) {
            case "login": {
                Driver driver = drivers.get(str(p, "phone"));
                if (driver == null) throw new Fail("xh-10012", "No account for this phone number");
                if (!driver.password.equals(str(p, "password"))) throw new Fail("xh-10013", "Wrong password");
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, str(p, "phone"));
                JsonObject tokenInfo = new JsonObject();
                tokenInfo.addProperty("token", newToken);
                tokenInfo.add("userInfo", driver.profile.deepCopy());
                return tokenInfo;
            }
            case "requestVerifyCode": {
                String phone = str(p, "phone");
                if (p.get("type").getAsInt() == 0 && drivers.containsKey(phone)) {
                    throw new Fail("xh-10011", "This phone number is already registered");
                }
                if (p.get("type").getAsInt() == 1 && !drivers.containsKey(phone)) {
                    throw new Fail("xh-10012", "No account for this phone number");
                }
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return JsonNull.INSTANCE;
            }
            case "register": {
                String phone = str(p, "phone");
                if (drivers.containsKey(phone)) throw new Fail("xh-10011", "This phone number is already registered");
                checkSmsCode(p);
                addDriver(phone, str(p, "password"));
                return JsonNull.INSTANCE;
            }
            case "resetPassword": {
                Driver driver = drivers.get(str(p, "phone"));
                if (driver == null) throw new Fail("xh-10012", "No account for this phone number");
                checkSmsCode(p);
                driver.password = str(p, "password");
                return JsonNull.INSTANCE;
            }
            case "getUserInfo":
                return user(str(p, "userId")).profile.deepCopy();
            case "saveUserInfo":
                return saveProfile(drivers.get(tokens.get(token)), p, PERSONAL_FIELDS);
            case "saveCarInfo":
                return saveProfile(drivers.get(tokens.get(token)), p, CAR_FIELDS);
            case "uploadLocations": {
                Driver driver = user(str(p, "userId"));
                for (JsonElement position : p.getAsJsonArray("locations")) {
                    driver.positions.add(position.getAsJsonObject());
                }
                return JsonNull.INSTANCE;
            }
            case "getOrderList":
                return page(replies(openOrders(p)), p);
            case "grabOrder":
                return grab(str(p, "userId"), str(p, "orderId"));
            case "reorder":
                order(p).addProperty("price", new BigDecimal(str(p, "price")).stripTrailingZeros().toPlainString());
                return JsonNull.INSTANCE;
            case "queryOrders": {
                List<String> states = Arrays.asList(str(p, "status").split(","));
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject order : newestFirst()) {
                    if (str(p, "userId").equals(str(order, "driverId")) && states.contains(str(order, "orderStatus"))) {
                        mine.add(order);
                    }
                }
                return page(replies(mine), p);
            }
            case "getOrderInfo":
                return reply(order(p));
            case "evaluate":
                return evaluate(p);
            case "getEvaluateList": {
                List<JsonObject> received = new ArrayList<>(evaluations.getOrDefault(str(p, "userId"),
                        Collections.<JsonObject>emptyList()));
                Collections.reverse(received);
                JsonObject result = new JsonObject();
                result.add("items", page(received, p));
                result.addProperty("total", received.size());
                return result;
            }
            case "getIssueList": {
                List<JsonObject> found = new ArrayList<>();
                String keyword = p.has("keyword") ? str(p, "keyword") : "";
                for (JsonObject issue : issues) {
                    if (str(issue, "question").contains(keyword) || str(issue, "solution").contains(keyword)) {
                        found.add(issue);
                    }
                }
                return page(found, p);
            }
            case "submitFeedback":
                feedback.add(p);
                return JsonNull.INSTANCE;
            case "getCommonAddressList": {
                JsonArray list = new JsonArray();
                for (JsonObject address : user(str(p, "userId")).addresses.values()) list.add(address);
                return list;
            }
            case "addCommonAddress": {
                if (user(str(p, "userId")).addresses.size() >= MAX_COMMON_ADDRESSES) {
                    throw new Fail("xh-20003", "At most " + MAX_COMMON_ADDRESSES + " common addresses");
                }
                String addressId = nextId("A");
                user(str(p, "userId")).addresses.put(addressId, commonAddress(addressId, p));
                return new JsonPrimitive(addressId);
            }
            case "modifyCommonAddress": {
                Map<String, JsonObject> addresses = user(str(p, "userId")).addresses;
                String addressId = str(p, "addressId");
                if (!addresses.containsKey(addressId)) throw new Fail("xh-20002", "No such address");
                addresses.put(addressId, commonAddress(addressId, p));
                return JsonNull.INSTANCE;
            }
            case "deleteCommonAddress":
                if (user(str(p, "userId")).addresses.remove(str(p, "addressId")) == null) {
                    throw new Fail("xh-20002", "No such address");
                }
                return JsonNull.INSTANCE;
            case "getBannerImages": {
                JsonArray list = new JsonArray();
                for (JsonObject banner : banners) {
                    if (banner.get("position").getAsString().equals(str(p, "position"))) list.add(banner);
                }
                return list;
            }
            case "checkVersion":
                return version;
            case "fetchPushMessages": {
                Driver driver = user(str(p, "userId"));
                JsonArray list = new JsonArray();
                for (JsonObject push : driver.pushes) list.add(push);
                driver.pushes.clear();
                return list;
            }
            case "getMySuppliers": {
                JsonArray list = new JsonArray();
                for (String supplierId : user(str(p, "userId")).suppliers) list.add(suppliers.get(supplierId).deepCopy());
                return list;
            }
            case "uploadVoucher":
                return voucher(str(p, "userId"), order(p), Base64.getDecoder().decode(str(p, "image")));
            default:
                throw new Fail("xh-10002", "Unknown request " + name);
        }
    }

    private void checkSmsCode(JsonObject p) throws Fail {
        String phone = str(p, "phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(p, "verifyCode"))) throw new Fail("xh-10014", "Wrong verification code");
        smsCodes.remove(phone);
    }

    /**
     * Each sent picture is kept as a file, and its field holds the file's path.
     */
    private JsonObject saveProfile(Driver driver, JsonObject p, List<String> fields) throws Fail {
        if (driver.audited) throw new Fail("xh-10008", "Audited data cannot be changed");
        JsonObject info = p.getAsJsonObject("info");
        for (Map.Entry<String, JsonElement> picture : p.getAsJsonObject("pictures").entrySet()) {
            byte[] image = Base64.getDecoder().decode(picture.getValue().getAsString());
            info.addProperty(picture.getKey(), putFile("picture-" + nextId("F") + ".jpg", image));
        }
        for (String field : fields) {
            if (info.has(field) && !info.get(field).isJsonNull()) driver.profile.add(field, info.get(field));
        }
        return driver.profile.deepCopy();
    }

    /**
     * Open orders: of the driver's own suppliers, or on the route (a missing or "00" code
     * matches all).
     */
    private List<JsonObject> openOrders(JsonObject p) throws Fail {
        Set<String> own = user(str(p, "userId")).suppliers;
        boolean fromSuppliers = p.get("fromSuppliers").getAsBoolean();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject order : newestFirst()) {
            if (!"01".equals(str(order, "orderStatus"))) continue;
            if (fromSuppliers ? own.contains(str(order, "supplierId"))
                    : matches(order, "fromProvinceCode", p, "fromProvince") && matches(order, "fromCityCode", p, "fromCity")
                    && matches(order, "toProvinceCode", p, "toProvince") && matches(order, "toCityCode", p, "toCity")) {
                open.add(order);
            }
        }
        return open;
    }

    private static boolean matches(JsonObject order, String field, JsonObject p, String param) {
        String code = str(p, param);
        return code == null || "00".equals(code) || code.equals(str(order, field));
    }

    private JsonObject grab(String userId, String orderId) throws Fail {
        JsonObject order = orders.get(orderId);
        if (order == null || !"01".equals(str(order, "orderStatus"))) {
            throw new Fail("xh-30010", "The order has been taken");
        }
        for (JsonObject other : orders.values()) {
            if (userId.equals(str(other, "driverId")) && ACTIVE_STATES.contains(str(other, "orderStatus"))
                    && str(order, "pullDate") != null && str(order, "pullDate").equals(str(other, "pullDate"))) {
                throw new Fail("xh-30001", "You already have an order for this loading date");
            }
        }
        order.addProperty("orderStatus", "10");
        order.addProperty("driverId", userId);
        return reply(order);
    }

    /**
     * Keeps the photo of the driver's order as a served file: the pick-up voucher while the order
     * is 10 or 12 (it becomes 12), the receipt while 14 or 16 (it becomes 16).
     */
    private JsonObject voucher(String userId, JsonObject order, byte[] image) throws Fail {
        String status = str(order, "orderStatus");
        boolean pick = "10".equals(status) || "12".equals(status);
        if (!userId.equals(str(order, "driverId")) || !pick && !"14".equals(status) && !"16".equals(status)) {
            throw new Fail("xh-30011", "The order takes no voucher now");
        }
        String file = putFile("voucher-" + nextId(pick ? "P" : "R") + ".jpg", image);
        order.addProperty(pick ? "pickBill" : "consignBill", file);
        order.addProperty("orderStatus", pick ? "12" : "16");
        return reply(order);
    }

    private JsonObject evaluate(JsonObject p) throws Fail {
        JsonObject order = order(p);
        if (!"20".equals(str(order, "orderStatus"))) throw new Fail("xh-30020", "The order is not finished");
        if ("1".equals(str(order, "estimatedCargo"))) throw new Fail("xh-30021", "The order is already evaluated");
        String toUserId = str(p, "toUserId");
        if (!evaluations.containsKey(toUserId)) throw new Fail("xh-10003", "No such user");
        JsonObject from = user(str(p, "fromUserId")).profile;
        addEvaluation(toUserId, from.has("memberName") ? str(from, "memberName") : str(from, "mobile"),
                p.get("score").getAsInt(), str(p, "content"));
        order.addProperty("estimatedCargo", "1");
        JsonObject result = new JsonObject();
        result.addProperty("goodRate", goodRate(toUserId));
        return result;
    }

    /**
     * The average score a user received, 0-100.
     */
    private String goodRate(String userId) {
        List<JsonObject> received = evaluations.get(userId);
        if (received.isEmpty()) return "0";
        int sum = 0;
        for (JsonObject evaluation : received) sum += evaluation.get("score").getAsInt();
        return String.valueOf(sum / received.size());
    }

    /**
     * The order as the app gets it: with its cargo owner and the counts of his orders.
     */
    private JsonObject reply(JsonObject order) {
        JsonObject copy = order.deepCopy();
        String supplierId = str(order, "supplierId");
        JsonObject supplier = suppliers.get(supplierId).deepCopy();
        int published = 0;
        int finished = 0;
        for (JsonObject other : orders.values()) {
            if (supplierId.equals(str(other, "supplierId"))) {
                published++;
                if ("20".equals(str(other, "orderStatus"))) finished++;
            }
        }
        supplier.addProperty("publishCount", String.valueOf(published));
        supplier.addProperty("orderCount", String.valueOf(finished));
        supplier.addProperty("goodRate", goodRate(supplierId));
        copy.add("userInfo", supplier);
        return copy;
    }

    private List<JsonObject> replies(List<JsonObject> orders) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject order : orders) replies.add(reply(order));
        return replies;
    }

    /**
     * The 1-based page of the list.
     */
    private static JsonArray page(List<JsonObject> list, JsonObject p) {
        int size = p.get("pageSize").getAsInt();
        int from = (p.get("page").getAsInt() - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) page.add(list.get(i));
        return page;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(orders.values());
        Collections.reverse(list);
        return list;
    }

    private JsonObject order(JsonObject p) throws Fail {
        JsonObject order = orders.get(str(p, "orderId"));
        if (order == null) throw new Fail("xh-30002", "No such order");
        return order;
    }

    private static JsonObject commonAddress(String addressId, JsonObject p) {
        JsonObject address = new JsonObject();
        address.addProperty("addressId", addressId);
        for (String key : Arrays.asList("provinceCode", "provinceName", "cityCode", "cityName", "countyCode",
                "countyName", "address")) {
            if (p.has(key)) address.add(key, p.get(key));
        }
        return address;
    }

    private Driver driverById(String userId) {
        for (Driver driver : drivers.values()) {
            if (driver.profile.get("userId").getAsString().equals(userId)) return driver;
        }
        return null;
    }

    private Driver user(String userId) throws Fail {
        Driver driver = driverById(userId);
        if (driver == null) throw new Fail("xh-10003", "No such user");
        return driver;
    }

    private String nextId(String prefix) {
        return prefix + (++sequence);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
