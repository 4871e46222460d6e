/*
 * Stand-in for the shop's JSON-RPC server, which can't be had here. A small working JSON-RPC 2.0 server on a
 * loopback port: every method of the app's MainRpcApi and AppRpcApi, with real state in memory (accounts, SMS
 * codes, tokens, orders, wallet, recharges, messages, devices) over the seed catalogue in catalogue.json.
 * Beside the RPC path it serves files: the pictures in img/, the help pages of pages.json, a page for each activity
 * and zone with its products as links (product.html?id=N, which the app opens as that product's detail), and the
 * logos uploaded by customer.logo.upload.
 * Run on its own: mvn -q compile exec:java -Dexec.mainClass=shopserver.ShopServer [-Dexec.arguments=PORT]
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ShopServer {
    public static final int DEFAULT_PORT = 8181;
    /** The message of the token-expired error: the app compares it with its string error_token. */
    public static final String TOKEN_ERROR = "登录已过期，请重新登录";
    private static final int CAIDI_PAY = 4;

    private final HttpServer http;
    private final String address;
    private final JsonObject catalogue;
    private final Map<Long, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> recharges = new HashMap<>();
    /** Files served by path (no leading slash): pictures, pages and uploaded logos. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long nextCustomerId = 1000;
    private long nextOrderId = 1;

    static class Account {
        long customerId;
        String mobile, password, name = "", shippingAddress = "", logoUrl = "", registrationId;
        JsonObject contact = new JsonObject(), location = new JsonObject();
        BigDecimal balance = BigDecimal.ZERO;
        long points;
        final List<JsonObject> trades = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    static class RpcError extends Exception {
        RpcError(String message) { super(message); }
    }

    public ShopServer(int port, File catalogueFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        address = "127.0.0.1:" + http.getAddress().getPort();
        catalogue = parse(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8)
                .replace("{server}", address)).getAsJsonObject();
        for (JsonElement p : catalogue.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("productId").getAsLong(), p.getAsJsonObject());
        }
        for (JsonElement a : catalogue.getAsJsonArray("accounts")) {
            JsonObject seed = a.getAsJsonObject();
            Account account = newAccount(seed.get("mobile").getAsString(),
                    md5(seed.get("mobile").getAsString() + seed.get("password").getAsString()));
            account.name = seed.get("customerName").getAsString();
            account.shippingAddress = seed.get("shippingAddress").getAsString();
            account.location = seed.getAsJsonObject("location");
            account.contact.addProperty("contactName", account.name);
            account.balance = seed.get("balance").getAsBigDecimal();
            account.points = seed.get("points").getAsLong();
        }
        File dir = catalogueFile.getParentFile();
        for (File image : new File(dir, "img").listFiles()) {
            files.put("img/" + image.getName(), Files.readAllBytes(image.toPath()));
        }
        JsonObject pages = parse(new String(Files.readAllBytes(new File(dir, "pages.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            JsonObject text = page.getValue().getAsJsonObject();
            StringBuilder body = new StringBuilder();
            for (JsonElement line : text.getAsJsonArray("lines")) {
                body.append("<p>").append(line.getAsString()).append("</p>\n");
            }
            files.put(page.getKey(), html(text.get("title").getAsString(), body));
        }
        for (JsonElement activity : catalogue.getAsJsonArray("activities")) {
            productPage(activity.getAsJsonObject(), "activityName", "activityUrl");
        }
        for (JsonElement zone : catalogue.getAsJsonArray("partitions")) {
            productPage(zone.getAsJsonObject(), "zoneName", "zoneDetailUrl");
        }
        http.createContext("/api/v3/app.rpc", this::handle);
        http.createContext("/", this::serve);
    }

    /** The page at an activity's or a zone's URL: its name, and a link to each of its products. */
    private void productPage(JsonObject entry, String nameKey, String urlKey) {
        StringBuilder body = new StringBuilder();
        for (JsonElement id : entry.getAsJsonArray("products")) {
            body.append("<p><a href=\"product.html?id=").append(id.getAsLong()).append("\">")
                    .append(products.get(id.getAsLong()).get("productName").getAsString()).append("</a></p>\n");
        }
        String path = entry.get(urlKey).getAsString().substring(("http://" + address + "/").length());
        files.put(path, html(entry.get(nameKey).getAsString(), body));
    }

    private static byte[] html(String title, CharSequence body) {
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1>\n" + body + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
    }

    public ShopServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    /** host:port of this server, as the app's address settings and the cities' server field give it. */
    public String address() { return address; }

    /** The last SMS code sent to a mobile (the stand-in prints it as an SMS would arrive). */
    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** The push registration id the account's device last sent (on login or customer.device.bind). */
    public synchronized String registrationId(String mobile) { return accounts.get(mobile).registrationId; }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ShopServer server = new ShopServer(port, new File("stubs/shopserver/catalogue.json")).start();
        System.out.println("Shop server stand-in on http://" + server.address() + "/api/v3/app.rpc");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("jsonrpc", "2.0");
        try {
            JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            response.add("id", request.has("id") ? request.get("id") : JsonNull.INSTANCE);
            JsonElement params = request.get("params");
            if (params != null && params.isJsonArray()) {
                JsonArray list = params.getAsJsonArray();
                params = list.size() > 0 && list.get(0).isJsonObject() ? list.get(0) : null;
            }
            JsonObject p = params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject();
            synchronized (this) {
                response.add("result", call(request.get("method").getAsString(), p,
                        exchange.getRequestHeaders().getFirst("token")));
            }
        } catch (RpcError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", -32000);
            error.addProperty("message", e.getMessage());
            response.add("error", error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", -32602);
            error.addProperty("message", "参数错误: " + e);
            response.add("error", error);
        }
        send(exchange, "application/json; charset=UTF-8", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        synchronized (this) {
            body = files.get(path);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, path.endsWith(".html") ? "text/html; charset=UTF-8"
                : path.endsWith(".png") ? "image/png" : "image/jpeg", body);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement call(String method, JsonObject p, String token) throws RpcError {
        switch (method) {
            // AppRpcApi
            case "city.opened": return withServer(parse(catalogue.get("cities").toString()).getAsJsonArray());
            case "city.server": {
                if (!accounts.containsKey(str(p, "mobileNo"))) throw new RpcError("该手机号尚未注册");
                return map("server", address);
            }
            case "android.app.version": return catalogue.get("version");
            case "customer.logo.upload": {
                account(str(p, "mobileNo"));
                String path = "logo/" + UUID.randomUUID() + ".jpg";
                files.put(path, Base64.getDecoder().decode(str(p, "logo")));
                return map("logoUrl", "http://" + address + "/" + path);
            }
            // catalogue
            case "product.new": return productList(catalogue.getAsJsonArray("newProducts"));
            case "product.common": return commonProducts(p, token);
            case "activity": return catalogue.get("activities");
            case "product.category.all": return catalogue.get("categories");
            case "product.ids": {
                JsonArray found = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("productIds")) {
                    if (products.containsKey(id.getAsLong())) found.add(products.get(id.getAsLong()));
                }
                return found;
            }
            case "product.info": return product(p.get("productId").getAsLong());
            case "activity.product.info": {
                JsonElement id = catalogue.getAsJsonObject("activityProducts").get(str(p, "activityId"));
                if (id == null) throw new RpcError("活动商品不存在");
                return product(id.getAsLong());
            }
            case "product.search": return searchProducts(p);
            case "home.banner": return catalogue.get("banners");
            case "partition.promotion.product": return productList(catalogue.getAsJsonArray("promotionProducts"));
            case "partition.list": return catalogue.get("partitions");
            case "customer.service.phone": return map("phone", catalogue.get("servicePhone").getAsString());
            // accounts
            case "account.register.smscode": {
                if (accounts.containsKey(str(p, "mobileNo"))) throw new RpcError("该手机号已注册");
                sendSms(str(p, "mobileNo"));
                return map("message", "验证码已发送");
            }
            case "account.register": return register(p);
            case "account.login": {
                Account account = accounts.get(str(p, "username"));
                if (account == null || !account.password.equals(str(p, "password"))) {
                    throw new RpcError("用户名或密码错误");
                }
                if (p.has("registrationId")) account.registrationId = str(p, "registrationId");
                String newToken = UUID.randomUUID().toString();
                tokens.values().remove(account);
                tokens.put(newToken, account);
                JsonObject info = new JsonObject();
                info.addProperty("token", newToken);
                info.add("customer", user(account));
                return info;
            }
            case "account.password.update": {
                Account account = account(str(p, "username"));
                if (!account.password.equals(str(p, "oldPassword"))) throw new RpcError("原密码错误");
                account.password = str(p, "newPassword");
                tokens.values().remove(account);
                return map("message", "密码修改成功");
            }
            case "account.password.forget.smscode":
                account(str(p, "mobileNo"));
                sendSms(str(p, "mobileNo"));
                return map("message", "验证码已发送");
            case "account.password.reset": {
                Account account = account(str(p, "username"));
                checkSms(account.mobile, str(p, "validator"));
                account.password = str(p, "password");
                tokens.values().remove(account);
                return map("message", "密码已重置");
            }
            case "customer.info.save": {
                Account account = byId(p.get("customerId").getAsLong());
                account.name = str(p, "customerName");
                account.shippingAddress = str(p, "shippingAddress");
                JsonObject contact = p.getAsJsonObject("contact");
                contact.addProperty("phoneNum1", account.mobile);
                account.contact = contact;
                return map("message", "保存成功");
            }
            default: return withToken(method, p, loggedIn(token));
        }
    }

    /** The methods that send the token header: a missing or unknown token gets the token-expired error. */
    private JsonElement withToken(String method, JsonObject p, Account account) throws RpcError {
        switch (method) {
            case "customer.info": return user(account);
            case "customer.points": return map("points", account.points);
            case "wallet.balance": return map("balance", account.balance);
            case "customer.messages": {
                JsonArray list = new JsonArray();
                account.messages.forEach(list::add);
                return list;
            }
            case "customer.logo.save":
                account.logoUrl = str(p, "logoUrl");
                return map("message", "头像已更新");
            case "customer.device.bind":
                account.registrationId = str(p, "registrationId");
                return map("message", "绑定成功");
            case "shake.plate.url": return map("url", "http://" + address + "/shake.html");
            case "placeOrder.add": return placeOrder(account, p);
            case "placeOrder.cancel":
            case "order.cancel": {
                JsonObject order = order(account, p);
                int status = order.get("status").getAsInt();
                boolean cash = order.get("payType").getAsInt() == 0;
                if (status != -1 && !(status >= 1 && status <= 3 && cash)) throw new RpcError("订单无法取消");
                orders.remove(str(p, "serialNumber"));
                return new JsonPrimitive("订单已取消");
            }
            case "orderEnvirment.get": return catalogue.get("payInfo");
            case "activityAward.get": {
                JsonObject info = order(account, p).getAsJsonObject("activity");
                return info != null ? info : catalogue.get("award");
            }
            case "orderInfo.get": return order(account, p);
            case "order.list": return orderList(account, p);
            case "orderPayNotify": return payOrder(account, p);
            case "orderUnified":
                order(account, p);
                return weixin(str(p, "serialNumber"));
            case "aliOrderPrepay": {
                JsonObject order = order(account, p);
                return new JsonPrimitive("out_trade_no=\"" + str(p, "serialNumber") + "\"&total_fee=\""
                        + order.get("finalAmount").getAsBigDecimal() + "\"");
            }
            case "wallet.trade.records": return tradeRecords(account, p);
            case "wallet.recharge": {
                String serial = "R" + System.currentTimeMillis() + (nextOrderId++);
                JsonObject recharge = new JsonObject();
                recharge.addProperty("customerId", account.customerId);
                recharge.add("payType", p.get("payType"));
                recharges.put(serial, recharge);
                return map("serialNumber", serial);
            }
            case "wallet.unified":
                recharge(p);
                return weixin(str(p, "serialNumber"));
            case "aliWalletPrepay":
                recharge(p);
                return new JsonPrimitive("out_trade_no=\"" + str(p, "serialNumber") + "\"&total_fee=\""
                        + p.get("totalAmount").getAsBigDecimal() + "\"");
            default: throw new RpcError("Method not found: " + method);
        }
    }

    private Account loggedIn(String token) throws RpcError {
        Account account = token == null ? null : tokens.get(token);
        if (account == null) throw new RpcError(TOKEN_ERROR);
        return account;
    }

    private JsonElement commonProducts(JsonObject p, String token) throws RpcError {
        JsonArray list = new JsonArray();
        if ((token == null || token.isEmpty()) && p.get("customerId").getAsLong() == -1) return list;
        Account account = loggedIn(token);
        List<Long> seen = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.get("customerId").getAsLong() != account.customerId) continue;
            for (JsonElement item : order.getAsJsonArray("itemList")) {
                long id = item.getAsJsonObject().get("productId").getAsLong();
                if (!seen.contains(id) && products.containsKey(id)) {
                    seen.add(id);
                    list.add(products.get(id));
                }
            }
        }
        return list;
    }

    private JsonElement searchProducts(JsonObject p) {
        long categoryId = p.has("categoryId") ? p.get("categoryId").getAsLong() : -1;
        String keywords = p.has("keywords") ? str(p, "keywords") : "";
        List<JsonElement> matches = new ArrayList<>();
        for (JsonObject product : products.values()) {
            if (categoryId != -1 && product.get("categoryId").getAsLong() != categoryId) continue;
            if (!keywords.isEmpty() && !product.get("productName").getAsString().contains(keywords)) continue;
            matches.add(product);
        }
        return page(matches, p);
    }

    private JsonElement page(List<JsonElement> all, JsonObject p) {
        int start = p.get("start").getAsInt(), length = p.get("length").getAsInt();
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + length); i++) data.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("start", start);
        page.addProperty("length", length);
        page.addProperty("recordsTotal", all.size());
        page.add("data", data);
        return page;
    }

    private JsonElement register(JsonObject p) throws RpcError {
        String mobile = str(p, "username");
        if (accounts.containsKey(mobile)) throw new RpcError("该手机号已注册");
        checkSms(mobile, str(p, "validator"));
        Account account = newAccount(mobile, str(p, "password"));
        if (p.has("location")) account.location = p.getAsJsonObject("location");
        return map("customerId", account.customerId);
    }

    private Account newAccount(String mobile, String password) {
        Account account = new Account();
        account.customerId = nextCustomerId++;
        account.mobile = mobile;
        account.password = password;
        account.contact.addProperty("phoneNum1", mobile);
        JsonObject welcome = new JsonObject();
        welcome.addProperty("id", account.customerId * 100);
        welcome.addProperty("createDatetime", now());
        welcome.addProperty("title", "欢迎");
        welcome.addProperty("content", "欢迎使用菜递");
        account.messages.add(welcome);
        accounts.put(mobile, account);
        return account;
    }

    private JsonElement placeOrder(Account account, JsonObject p) throws RpcError {
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : p.getAsJsonArray("productInfos")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = product(line.get("productId").getAsLong());
            if (!product.get("saleable").getAsBoolean()) {
                throw new RpcError(product.get("productName").getAsString() + " 已下架");
            }
            BigDecimal quantity = line.get("productQuantity").getAsBigDecimal();
            BigDecimal price = product.get("newTotalPrice").getAsBigDecimal();
            BigDecimal amount = price.multiply(quantity);
            total = total.add(amount);
            JsonObject item = new JsonObject();
            item.add("productId", product.get("productId"));
            item.add("productName", product.get("productName"));
            item.add("productUnit", product.get("unit"));
            item.add("specification", product.get("specification"));
            item.addProperty("productPrice", price);
            item.addProperty("commodityPrice", price);
            item.add("commodityUnit", product.get("unit"));
            item.addProperty("originalTotal", quantity);
            item.addProperty("finalTotal", quantity);
            item.addProperty("originalAmount", amount);
            item.addProperty("finalAmount", amount);
            item.addProperty("gift", false);
            item.addProperty("miss", false);
            items.add(item);
        }
        if (items.size() == 0) throw new RpcError("购物车为空");
        String serial = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrderId++);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", nextOrderId);
        order.addProperty("serialNumber", serial);
        order.addProperty("createDatetime", now());
        order.addProperty("customerId", account.customerId);
        order.addProperty("customerName", account.name);
        order.addProperty("customerPhone", account.mobile);
        order.addProperty("customerAddress", account.shippingAddress);
        order.addProperty("payType", 0);
        order.addProperty("payStatus", 0);
        order.addProperty("status", -1);
        order.addProperty("totalAmount", total);
        order.addProperty("discountAmount", 0);
        order.addProperty("finalAmount", total);
        order.addProperty("combineStatus", false);
        order.add("itemList", items);
        orders.put(serial, order);
        JsonObject placed = new JsonObject();
        placed.addProperty("orderNum", serial);
        placed.addProperty("totalAmount", total);
        placed.addProperty("discountAmount", 0);
        placed.addProperty("finalAmount", total);
        placed.add("placeOrderItems", items);
        return placed;
    }

    private JsonElement payOrder(Account account, JsonObject p) throws RpcError {
        JsonObject order = order(account, p);
        if (order.get("status").getAsInt() != -1) throw new RpcError("订单已支付");
        int payType = p.get("payType").getAsInt();
        BigDecimal amount = order.get("finalAmount").getAsBigDecimal();
        if (payType == CAIDI_PAY) {
            if (account.balance.compareTo(amount) < 0) throw new RpcError("钱包余额不足");
            account.balance = account.balance.subtract(amount);
            account.trades.add(trade("OUT", "CAIDI_PAY", amount, str(p, "serialNumber")));
        }
        order.addProperty("payType", payType);
        order.addProperty("payStatus", p.get("payStatus").getAsInt());
        order.addProperty("status", 1);
        if (p.has("customerRemark")) order.add("customerRemark", p.get("customerRemark"));
        if (p.has("distributeTime")) order.add("distributeTime", p.get("distributeTime"));
        return new JsonPrimitive("下单成功");
    }

    private JsonElement orderList(Account account, JsonObject p) {
        int status = p.has("status") ? p.get("status").getAsInt() : -1;
        String from = p.has("startDate") ? str(p, "startDate") : "", to = p.has("endDate") ? str(p, "endDate") : "";
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            int s = order.get("status").getAsInt();
            String day = order.get("createDatetime").getAsString().substring(0, 10);
            if (order.get("customerId").getAsLong() != account.customerId) continue;
            if (status == 0 && s != -1 || status == 1 && (s < 1 || s > 3) || status == 2 && s <= 3) continue;
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
            list.add(0, order);
        }
        return page(list, p);
    }

    private JsonElement tradeRecords(Account account, JsonObject p) {
        int action = p.has("tradeAction") ? p.get("tradeAction").getAsInt() : -1;
        String from = p.has("startDate") ? str(p, "startDate") : "", to = p.has("endDate") ? str(p, "endDate") : "";
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject trade : account.trades) {
            String day = trade.get("tradeTime").getAsString().substring(0, 10);
            if (action == 0 && !"IN".equals(trade.get("tradeAction").getAsString())) continue;
            if (action == 1 && !"OUT".equals(trade.get("tradeAction").getAsString())) continue;
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
            list.add(0, trade);
        }
        return page(list, p);
    }

    private JsonObject trade(String action, String chargeType, BigDecimal amount, String orderNumber) {
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeAction", action);
        trade.addProperty("chargeType", chargeType);
        trade.addProperty("tradeAmount", amount);
        trade.addProperty("tradeTime", now());
        trade.addProperty("orderNumber", orderNumber);
        trade.addProperty("tradeNumber", "T" + System.nanoTime());
        return trade;
    }

    private JsonObject recharge(JsonObject p) throws RpcError {
        JsonObject recharge = recharges.get(str(p, "serialNumber"));
        if (recharge == null) throw new RpcError("充值单不存在");
        recharge.add("totalAmount", p.get("totalAmount"));
        return recharge;
    }

    private JsonElement weixin(String serial) {
        JsonObject info = new JsonObject();
        info.addProperty("appid", catalogue.get("weixinAppId").getAsString());
        info.addProperty("package1", "Sign=WXPay");
        info.addProperty("partnerid", "stand-in");
        info.addProperty("noncestr", Long.toHexString(random.nextLong()));
        info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("prepayid", "prepay-" + serial);
        info.addProperty("sign", md5(serial));
        return info;
    }

    private JsonObject order(Account account, JsonObject p) throws RpcError {
        JsonObject order = orders.get(str(p, "serialNumber"));
        if (order == null || order.get("customerId").getAsLong() != account.customerId) {
            throw new RpcError("订单不存在");
        }
        return order;
    }

    private JsonObject product(long id) throws RpcError {
        JsonObject product = products.get(id);
        if (product == null) throw new RpcError("商品不存在");
        return product;
    }

    private JsonArray productList(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            if (products.containsKey(id.getAsLong())) list.add(products.get(id.getAsLong()));
        }
        return list;
    }

    private JsonObject user(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("customerId", account.customerId);
        user.addProperty("customerName", account.name);
        user.addProperty("logoUrl", account.logoUrl);
        user.add("contact", account.contact);
        user.add("location", account.location);
        user.addProperty("shippingAddress", account.shippingAddress);
        user.addProperty("enable", true);
        user.addProperty("franchiseeId", catalogue.get("franchiseeId").getAsLong());
        user.addProperty("balance", account.balance);
        user.addProperty("points", account.points);
        user.addProperty("servicePhone", catalogue.get("servicePhone").getAsString());
        return user;
    }

    private Account account(String mobile) throws RpcError {
        Account account = accounts.get(mobile);
        if (account == null) throw new RpcError("该手机号尚未注册");
        return account;
    }

    private Account byId(long customerId) throws RpcError {
        for (Account account : accounts.values()) {
            if (account.customerId == customerId) return account;
        }
        throw new RpcError("用户不存在");
    }

    private void sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    private void checkSms(String mobile, String code) throws RpcError {
        if (code == null || !code.equals(smsCodes.remove(mobile))) throw new RpcError("验证码错误");
    }

    /** Every district of the opened cities is served by this server. */
    private JsonArray withServer(JsonArray cities) {
        for (JsonElement province : cities) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("s")) {
                for (JsonElement district : city.getAsJsonObject().getAsJsonArray("s")) {
                    district.getAsJsonObject().addProperty("u", address);
                }
            }
        }
        return cities;
    }

    private static JsonObject map(String key, Object value) {
        return new Gson().toJsonTree(java.util.Collections.singletonMap(key, value)).getAsJsonObject();
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
