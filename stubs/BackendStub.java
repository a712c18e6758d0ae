/*
 * Stand-in for the restaurant's backend server (its RestaurantApp/, CustomerServiceApi/ and
 * PayServiceApi/ web services on restaurant.example and the other hosts in stubs/hosts), which
 * can't be had here. It answers each call by the last segment of the request path, under any base
 * and host, with the JSON keys the app's models read; every reply has "code" ("200" on success)
 * and "message". It keeps customers, carts, orders, addresses, cards, vehicles and notifications
 * in memory, loaded from stubs/seed.json, and computes prices, slots and totals from them.
 * Plain HTTP on port 80, HTTPS on port 443 (with the keystore named by the System property
 * stub.keystore, made by the build with keytool), on the address stubs/hosts gives the hosts.
 * The calls named in the System property stub.fail (comma-separated) answer HTTP 500.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public final class BackendStub {
    /** Calls that answer without a logged-in customer; every other call needs "username". */
    private static final List<String> OPEN = Arrays.asList("getDeviceUpdate", "getLogin", "getSignUp", "getAppVersion",
            "getMenuList", "getMenuCustomize", "getExtraServiceList", "getPriceDetail", "getCalulatePrice", "getSuburb", "getTrading");
    private static final Map<String, BiFunction<JsonObject, JsonObject, JsonObject>> CALLS = new HashMap<>();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static JsonObject db;
    private static int seq;
    private static HttpServer http;

    private BackendStub() { }

    public static void main(String[] a) throws InterruptedException {
        start();
        System.out.println(http != null ? "Backend stand-in listening on ports 80 and 443" : "Port 80 is taken: a stand-in already runs");
        Thread.currentThread().join();
    }

    /** Starts both listeners once per JVM; their threads are daemons (made from a daemon thread). */
    public static synchronized void start() {
        if (http != null) return;
        if (db == null) load();
        Thread t = new Thread(BackendStub::listen, "backend-stub-start");
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    /** Reloads the seed. When another class loader's copy of this class serves, it is asked over HTTP. */
    public static synchronized void reset() {
        if (http == null) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://restaurant.example/__stub/reset").openConnection();
                c.setRequestMethod("POST");
                c.getResponseCode();
                c.disconnect();
            } catch (IOException ignore) { }
        }
        load();
    }

    private static void listen() {
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        InetAddress at;
        try {
            at = InetAddress.getByName("restaurant.example"); // where stubs/hosts points the app's hosts
            HttpServer h = HttpServer.create(new InetSocketAddress(at, 80), 50);
            h.createContext("/", BackendStub::exchange);
            h.setExecutor(pool);
            h.start();
            http = h;
        } catch (BindException e) {
            return; // port taken: the stand-in already runs (another class loader's copy of this class)
        } catch (IOException e) { throw new UncheckedIOException(e); }
        char[] pass = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(at, 443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", BackendStub::exchange);
            s.setExecutor(pool);
            s.start();
        } catch (Exception e) {
            System.err.println("Backend stand-in: no HTTPS listener: " + e);
        }
    }

    private static synchronized void load() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/seed.json"))), StandardCharsets.UTF_8);
            db = JsonParser.parseString(seed).getAsJsonObject();
        } catch (IOException e) { throw new UncheckedIOException(e); }
        seq = 1000;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), type = "application/json; charset=utf-8", out;
        int status = 200;
        if (path.equals("/__stub/reset")) {
            load();
            out = res("200", "Seed reloaded").toString();
        } else if (path.startsWith("/Pages/")) {
            synchronized (BackendStub.class) { out = s(db.getAsJsonObject("pages"), name); }
            type = "text/html; charset=utf-8";
            if (out.isEmpty()) { status = 404; out = "<h1>Not found</h1>"; }
        } else if (Arrays.asList(System.getProperty("stub.fail", "").split(",")).contains(name)) {
            status = 500; // a call named in stub.fail answers as a failing server does
            out = res("500", "Server error").toString();
        } else {
            JsonObject r = answer(name, body);
            if (!CALLS.containsKey(name)) status = 404;
            out = r.toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Answers one call: body is the request's JSON text. */
    static synchronized JsonObject answer(String name, String body) {
        BiFunction<JsonObject, JsonObject, JsonObject> call = CALLS.get(name);
        if (call == null) return res("404", "Unknown call " + name);
        if (db == null) load();
        JsonObject q;
        try {
            q = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) { return res("400", "The request is not a JSON object"); }
        String provider = s(q, "provider_id").isEmpty() ? s(q, "providerId") : s(q, "provider_id");
        if (!provider.isEmpty() && !provider.equals(s(db.getAsJsonObject("provider"), "provider_id")))
            return res("400", "Unknown restaurant " + provider);
        JsonObject cust = find(a(db, "customers"), "username", s(q, "username").trim());
        if (cust == null && !OPEN.contains(name)) return res("401", "Please login first");
        try {
            return call.apply(q, cust);
        } catch (RuntimeException e) { return res("500", "Server error: " + e); }
    }

    // ---- helpers over the JSON state ----
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k).replace("$", "").trim()); } catch (NumberFormatException e) { return 0; }
    }
    static JsonArray a(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }
    static JsonObject find(JsonArray arr, String k, String v) {
        for (JsonElement e : arr) if (!v.isEmpty() && s(e.getAsJsonObject(), k).equalsIgnoreCase(v)) return e.getAsJsonObject();
        return null;
    }
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }
    static JsonObject res(String code, String message) { return obj("code", code, "message", message); }
    static JsonObject ok(String message, Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("code", "200");
        o.addProperty("message", message);
        return o;
    }
    /** Copies of the rows holding only the given keys ("" for a missing one); newestFirst reverses. */
    static JsonArray view(JsonArray rows, boolean newestFirst, String... keys) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(newestFirst ? rows.size() - 1 - i : i).getAsJsonObject(), r = new JsonObject();
            for (String k : keys) if (row.get(k) instanceof JsonArray) r.add(k, row.get(k)); else r.addProperty(k, s(row, k));
            out.add(r);
        }
        return out;
    }
    static String num(double v) { return String.format(Locale.US, "%.2f", v); }
    static String money(double v) { return "$" + num(v); }
    static double round(double v) { return Math.round(v * 100) / 100.0; }
    static String id() { return String.valueOf(++seq); }
    static JsonObject item(String serviceId) { return find(a(db, "menu"), "serviceId", serviceId); }
    static JsonObject category(String id) { return find(a(db, "categories"), "ServiceCategoryId", id); }
    static JsonObject user(JsonObject c) { return view(wrap(c), false, "username", "name", "email", "mobile", "address").get(0).getAsJsonObject(); }
    static JsonArray wrap(JsonObject o) { JsonArray r = new JsonArray(); r.add(o); return r; }
    static JsonArray items(String categoryId) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a(db, "menu")) {
            JsonObject m = e.getAsJsonObject();
            if (!s(m, "cat").equals(categoryId)) continue;
            JsonObject v = view(wrap(m), false, "serviceId", "servicename", "description", "price", "actual_price", "image").get(0).getAsJsonObject();
            v.addProperty("serviceTypeId", categoryId);
            v.addProperty("service_type", s(category(categoryId), "ServiceCategory"));
            r.add(v);
        }
        return r;
    }
    static double cartTotal(JsonObject c) {
        double t = 0;
        for (JsonElement e : a(c, "cart")) t += d(e.getAsJsonObject(), "price") * d(e.getAsJsonObject(), "itemQty");
        return round(t);
    }
    /** The discount of a promo code on an items total, or null with the reason in why[0]. */
    static Double promo(String code, double items, String[] why) {
        JsonObject p = find(a(db, "promoCodes"), "code", code.trim());
        if (p == null) { why[0] = "Invalid promo code"; return null; }
        if (items < d(p, "minOrder")) { why[0] = "Promo code " + s(p, "code") + " needs an order of at least " + money(d(p, "minOrder")); return null; }
        return Math.min(items, round(items * d(p, "percent") / 100 + d(p, "flat")));
    }
    static double surcharge(JsonObject q) {
        JsonObject sub = "1".equals(s(q, "deliveryOption")) ? find(a(db, "suburbs"), "locationId", s(q, "locationId")) : null;
        return sub == null ? 0 : d(sub, "surcharge");
    }
    static boolean emptyCart(JsonObject c) {
        for (JsonElement e : a(c, "cart")) if (d(e.getAsJsonObject(), "itemQty") > 0) return false;
        return true;
    }

    static {
        CALLS.put("getDeviceUpdate", (q, c) -> {
            if (c != null) c.addProperty("fcmtoken", s(q, "fcmtoken"));
            JsonArray popular = new JsonArray();
            for (JsonElement id : a(db, "popular")) {
                JsonObject m = item(id.getAsString());
                popular.add(obj("serviceId", s(m, "serviceId"), "serviceName", s(m, "servicename"), "price", s(m, "price"),
                        "serviceActualPrice", s(m, "actual_price"), "description", s(m, "description"), "image", s(m, "image"),
                        "serviceType", s(category(s(m, "cat")), "ServiceCategory"), "serviceTypeId", s(m, "cat")));
            }
            return ok("", "serviceCategoryLists", a(db, "categories"), "offerLists", a(db, "offers"), "popularServicelist", popular);
        });
        CALLS.put("getLogin", (q, c) -> {
            if (c == null || !s(c, "password").equals(s(q, "password"))) return res("401", "Invalid username or password");
            c.addProperty("fcmtoken", s(q, "fcmtoken"));
            return ok("Login successful", "userdetails", user(c));
        });
        CALLS.put("getSignUp", (q, c) -> {
            if (c != null) return res("409", "Username already registered");
            String username = s(q, "username").trim();
            if (username.isEmpty() || s(q, "password").isEmpty()) return res("400", "Enter a username and a password");
            JsonObject n = obj("username", username, "password", s(q, "password"), "name", s(q, "name").trim(), "email", s(q, "email").trim(),
                    "mobile", s(q, "mobile").trim(), "address", "", "fcmtoken", s(q, "fcmtoken"), "loyaltyPoints", "0");
            a(n, "notifications").add(obj("title", "Welcome", "message", "Thanks for joining " + s(db.getAsJsonObject("provider"), "name") + "."));
            a(db, "customers").add(n);
            return ok("Welcome " + (s(n, "name").isEmpty() ? username : s(n, "name")), "userdetails", user(n));
        });
        CALLS.put("getAppVersion", (q, c) -> {
            JsonObject v = db.getAsJsonObject("appVersion");
            return ok("", "version", System.getProperty("stub.appVersion", s(v, "version")),
                    "forceUpdate", Boolean.parseBoolean(System.getProperty("stub.forceUpdate", s(v, "forceUpdate"))));
        });
        CALLS.put("getMenuList", (q, c) -> {
            JsonArray list = items(s(q, "service_type"));
            return list.size() == 0 ? ok("No dishes in this category yet") : ok("", "serviceList", list);
        });
        CALLS.put("getExtraServiceList", (q, c) -> {
            JsonObject cat = find(a(db, "categories"), "CategoryType", "extra");
            return ok("", "serviceList", cat == null ? new JsonArray() : items(s(cat, "ServiceCategoryId")));
        });
        CALLS.put("getMenuCustomize", (q, c) -> {
            JsonObject m = item(s(q, "serviceId"));
            if (m == null) return res("404", "This dish is no longer on the menu");
            if (a(m, "sizes").size() == 0) return ok("This item can't be customised");
            return ok("", "servicePriceList", view(a(m, "sizes"), false, "name", "price"),
                    "menuIngredientGroup", view(a(m, "addons"), false, "name", "ingredient"));
        });
        CALLS.put("getPriceDetail", (q, c) -> {
            JsonObject m = item(s(q, "serviceId"));
            if (m == null) return res("404", "This dish is no longer on the menu");
            JsonArray units = a(db, "units"), qty = new JsonArray(), prices = new JsonArray();
            for (int i = 0; i < units.size(); i++) {
                JsonObject u = units.get(i).getAsJsonObject();
                qty.add(obj("unitname", s(u, "unitname"), "value", s(m, "serviceId") + "-" + i));
                prices.add(obj("name", s(u, "unitname"), "price", num(d(m, "price") * d(u, "serves") * (100 - d(u, "off")) / 100)));
            }
            return ok("", "qtyList", qty, "servicePriceLists", prices);
        });
        CALLS.put("getCalulatePrice", (q, c) -> {
            String v = s(q, "hour");
            int dash = v.lastIndexOf('-');
            JsonObject m = dash < 0 ? null : item(v.substring(0, dash));
            int i = -1;
            try { i = Integer.parseInt(v.substring(dash + 1)); } catch (NumberFormatException ignore) { }
            if (m == null || i < 0 || i >= a(db, "units").size()) return res("404", "Unknown unit " + v);
            JsonObject u = a(db, "units").get(i).getAsJsonObject();
            return ok("", "$totalPrice", num(d(m, "price") * d(u, "serves") * (100 - d(u, "off")) / 100));
        });
        CALLS.put("getAddCart", (q, c) -> {
            JsonObject m = item(s(q, "serviceId"));
            if (m == null) return res("404", "This item is no longer on the menu");
            int qty;
            try { qty = s(q, "itemQty").isEmpty() ? 1 : Integer.parseInt(s(q, "itemQty")); } catch (NumberFormatException e) { qty = -1; }
            double price = s(q, "price").isEmpty() ? d(m, "price") : d(q, "price");
            if (qty < 1 || qty > 15 || price <= 0) return res("400", "Invalid quantity or price");
            String name = s(q, "serviceName").isEmpty() ? s(m, "servicename") : s(q, "serviceName");
            a(c, "cart").add(obj("CartId", id(), "serviceId", s(m, "serviceId"), "servicename", name, "serviceAddon", s(q, "serviceAddon"),
                    "price", num(price), "itemQty", qty, "vehicletype", s(q, "vehicletype"), "servicetype", s(q, "servicetype"), "serviceNote", s(q, "note")));
            return ok("Added to cart");
        });
        CALLS.put("getCartList", (q, c) -> ok("", "cartList", a(c, "cart")));
        CALLS.put("getRestroUpdateAppCartList", (q, c) -> {
            JsonObject row = find(a(c, "cart"), "CartId", s(q, "CartId"));
            int qty;
            try { qty = Integer.parseInt(s(q, "itemQty")); } catch (NumberFormatException e) { qty = -1; }
            if (row == null) return res("404", "This item is no longer in your cart");
            if (qty < 0 || qty > 15) return res("400", "Quantity must be from 0 to 15");
            row.addProperty("itemQty", String.valueOf(qty));
            return ok("Cart updated");
        });
        CALLS.put("getDeleteCartItem", (q, c) -> {
            JsonObject row = find(a(c, "cart"), "CartId", s(q, "CartId"));
            if (row == null) return res("404", "This item is no longer in your cart");
            a(c, "cart").remove(row);
            return ok("Item removed");
        });
        CALLS.put("getSuburb", (q, c) -> ok("", "suburbList", view(a(db, "suburbs"), false, "locationId", "suburbName"),
                "branchList", view(a(db, "branches"), false, "branch_id", "branchname")));
        CALLS.put("getTrading", (q, c) -> {
            LocalDate date;
            try { date = LocalDate.parse(s(q, "date"), DATE); } catch (RuntimeException e) { return res("400", "Invalid date " + s(q, "date")); }
            if (date.isBefore(LocalDate.now())) return res("204", "Choose today or a later date");
            JsonArray hours = db.getAsJsonObject("tradingHours").getAsJsonArray(s(q, "weekdayid")), slots = new JsonArray();
            long step = (long) d(db, "slotMinutes");
            DateTimeFormatter f = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
            for (int i = 0; hours != null && i < hours.size(); i++) {
                LocalTime t = LocalTime.parse(hours.get(i).getAsJsonArray().get(0).getAsString());
                LocalTime close = LocalTime.parse(hours.get(i).getAsJsonArray().get(1).getAsString());
                for (; !t.plusMinutes(step).isAfter(close); t = t.plusMinutes(step)) slots.add(obj("time", t.format(f) + " - " + t.plusMinutes(step).format(f)));
            }
            return slots.size() == 0 ? res("204", "We are closed on this day") : ok("", "tradingHours", slots);
        });
        CALLS.put("getPaymentDetail", (q, c) -> {
            if (emptyCart(c)) return res("204", "Your cart is empty");
            double items = cartTotal(c), sur = surcharge(q), points = d(c, "loyaltyPoints");
            String[] why = {""};
            Double promo = s(q, "promotionalcode").trim().isEmpty() ? null : promo(s(q, "promotionalcode"), items, why);
            double rest = round(items + sur - (promo == null ? 0 : promo));
            boolean use = "1".equals(s(q, "isusedloylty"));
            double loyalty = use ? Math.min(points, rest) : 0;
            return ok("", "totalAmount", money(items), "subcharge", money(sur), "promoDiscount", promo == null ? "" : money(promo),
                    "promomessage", why[0], "loyalityPoint", points <= 0 ? "" : money(use ? loyalty : points),
                    "loyalitymessage", use && points <= 0 ? "No loyalty points to use" : "", "netAmount", money(rest - loyalty));
        });
        CALLS.put("getPayment", (q, c) -> {
            if (emptyCart(c)) return res("204", "Your cart is empty");
            JsonObject card = null;
            if ("2".equals(s(q, "paymode"))) {
                card = find(a(c, "cards"), "id", s(q, "custCardId"));
                if (card == null) return res("404", "This card is not among your saved cards");
            } else if (!"1".equals(s(q, "paymode"))) return res("400", "Choose how to pay");
            boolean delivery = "1".equals(s(q, "deliveryOption"));
            JsonObject branch = delivery ? null : find(a(db, "branches"), "branch_id", s(q, "locationId"));
            if (delivery ? s(q, "address").trim().isEmpty() : branch == null) return res("400", delivery ? "Add a delivery address" : "Choose a branch");
            double items = cartTotal(c), sur = surcharge(q), points = d(c, "loyaltyPoints"), promo = d(q, "promoDiscount");
            if (Math.abs(items - d(q, "total_amount")) > 0.005) return res("409", "Your cart has changed, please check the totals again");
            if (promo > 0) { // the code itself may not be sent: the discount must be one a valid code gives
                boolean valid = false;
                for (JsonElement p : a(db, "promoCodes")) {
                    Double v = promo(s(p.getAsJsonObject(), "code"), items, new String[1]);
                    valid |= v != null && Math.abs(v - promo) < 0.005;
                }
                if (!valid) return res("400", "The promo discount is not valid");
            }
            double paid = d(q, "amount"), used = round(items + sur - promo - paid);
            if (used < -0.005 || used > points + 0.005) return res("400", "The amount does not match the order total");
            JsonArray lines = new JsonArray();
            for (JsonElement e : a(c, "cart")) {
                JsonObject r = e.getAsJsonObject();
                if (d(r, "itemQty") > 0) lines.add(obj("servicename", s(r, "servicename"), "price", s(r, "price"), "itemQty", s(r, "itemQty"),
                        "serviceAddon", s(r, "serviceAddon"), "serviceNote", s(r, "serviceNote"), "service_type", s(r, "servicetype"), "image", ""));
            }
            String n = id(), brand = card == null ? "" : s(card, "brand") + " XXXX" + s(card, "last4");
            JsonObject order = obj("transid", "TXN" + n, "orderid", "ORD" + n, "tran_date", LocalDate.now().format(DATE), "book_date", s(q, "date"),
                    "deliveryTime", s(q, "deliveryTime"), "deliveryOption", delivery ? "1" : "0", "total_amount", num(items),
                    "deliveryCharge", sur > 0 ? num(sur) : "", "prodiscount", promo > 0 ? num(promo) : "", "amount", num(paid),
                    "paymentmode", card == null ? "Cash" : "Card (" + brand + ")", "orderStatus", "Pending",
                    "address", delivery ? s(q, "address") : "", "pickupAddress", delivery ? "" : s(branch, "branchname") + ", " + s(branch, "address"),
                    "cust_comment", s(q, "comment"), "items", lines);
            JsonArray orders = a(c, "orders");
            orders.add(order);
            c.add("cart", new JsonArray());
            JsonObject loyalty = db.getAsJsonObject("loyalty");
            c.addProperty("loyaltyPoints", num(points - used + paid * d(loyalty, "pointsPerDollar")));
            a(c, "notifications").add(obj("title", "Order ORD" + n + " placed", "message", "Your order ORD" + n + " of " + money(paid) + " is being prepared."));
            if (orders.size() % (int) d(loyalty, "stamps") == 0)
                a(c, "notifications").add(obj("title", "Free coffee", "message", "Your card is full: your next coffee is on us."));
            return ok("Thank you! Your order has been placed.", "txnId", "TXN" + n, "paymode", card == null ? "Cash" : "Card",
                    "paidmsg", card == null ? "Pay " + money(paid) + " on " + (delivery ? "delivery" : "collection") : "Paid " + money(paid) + " by " + brand);
        });
        CALLS.put("getTransactionList", (q, c) -> ok("", "transactionList", view(a(c, "orders"), true, "transid", "orderid", "amount",
                "total_amount", "book_date", "tran_date", "deliveryTime", "orderStatus", "deliveryOption", "pickupAddress", "paymentmode")));
        CALLS.put("getTransactionDetails", (q, c) -> {
            JsonObject o = find(a(c, "orders"), "transid", s(q, "transid"));
            if (o == null) return res("404", "Order not found");
            return ok("", "orderid", s(o, "orderid"), "name", s(c, "name"), "mobile", s(c, "mobile"),
                    "address", "1".equals(s(o, "deliveryOption")) ? s(o, "address") : s(o, "pickupAddress"),
                    "book_date", s(o, "book_date"), "deliveryTime", s(o, "deliveryTime"), "tran_date", s(o, "tran_date"),
                    "total_amount", s(o, "total_amount"), "pay_amt", s(o, "amount"), "prodiscount", s(o, "prodiscount"),
                    "deliveryCharge", s(o, "deliveryCharge"), "paymentmode", s(o, "paymentmode"), "cust_comment", s(o, "cust_comment"),
                    "deliveryOption", s(o, "deliveryOption"), "serviceList", a(o, "items"));
        });
        CALLS.put("getLoyalityHistoryList", (q, c) -> {
            JsonObject l = db.getAsJsonObject("loyalty");
            JsonArray orders = a(c, "orders"), round = new JsonArray();
            int stamps = (int) d(l, "stamps");
            for (int i = orders.size() - orders.size() % stamps; i < orders.size(); i++) round.add(orders.get(i));
            return ok("", "loyalitytitle", s(l, "title"), "terms", s(l, "terms"), "service_count", stamps,
                    "loyalitymessage", "Stamps " + round.size() + " of " + stamps + ", free coffees earned " + orders.size() / stamps
                            + ", loyalty points " + money(d(c, "loyaltyPoints")),
                    "transactionLists", view(round, false, "tran_date", "total_amount"));
        });
        CALLS.put("getNotificationList", (q, c) -> ok("", "notificationList", view(a(c, "notifications"), true, "title", "message")));
        CALLS.put("getCustomerAddressList", (q, c) -> ok("", "addressList",
                view(a(c, "addresses"), false, "AddressId", "person_name", "person_mobile", "address", "suburb_name")));
        CALLS.put("getAddCustomerAddress", (q, c) -> {
            if (s(q, "person_name").trim().isEmpty() || s(q, "address").trim().isEmpty() || s(q, "suburb_name").trim().isEmpty())
                return res("400", "Enter the name, suburb and address");
            a(c, "addresses").add(obj("AddressId", id(), "person_name", s(q, "person_name").trim(), "person_mobile", s(q, "person_mobile").trim(),
                    "address", s(q, "address").trim(), "suburb_name", s(q, "suburb_name").trim()));
            return ok("Address added");
        });
        CALLS.put("getDeleteAddress", (q, c) -> {
            JsonObject row = find(a(c, "addresses"), "AddressId", s(q, "AddressId"));
            if (row == null) return res("404", "Address not found");
            a(c, "addresses").remove(row);
            return ok("Address removed");
        });
        CALLS.put("getUpdateUser", (q, c) -> {
            if (s(q, "name").trim().isEmpty() || !s(q, "email").contains("@")) return res("400", "Enter your name and a valid email");
            for (String k : new String[]{"name", "email", "mobile", "address"}) c.addProperty(k, s(q, k).trim());
            return ok("Profile updated", "userdetails", user(c));
        });
        CALLS.put("getCardList", (q, c) -> ok("", "cardList", view(a(c, "cards"), false, "id", "customer", "brand", "exp_month", "exp_year", "last4")));
        CALLS.put("getDeleteCard", (q, c) -> {
            JsonObject card = find(a(c, "cards"), "id", s(q, "tokenId"));
            if (card == null || !s(card, "customer").equals(s(q, "tokenCustId"))) return res("404", "Card not found");
            a(c, "cards").remove(card);
            return ok("Card removed");
        });
        CALLS.put("getUserVehicleList", (q, c) -> ok("", "vehicleList",
                view(a(c, "vehicles"), false, "vehicleId", "vehicletype", "car_model", "registration_number", "VIN", "description", "vehicletypeImage")));
        CALLS.put("getUserAddCar", (q, c) -> {
            boolean update = !s(q, "vehicleId").isEmpty();
            JsonObject v = update ? find(a(c, "vehicles"), "vehicleId", s(q, "vehicleId")) : obj("vehicleId", id(), "vehicletypeImage", "");
            if (v == null) return res("404", "Vehicle not found");
            if (s(q, "car_model").trim().isEmpty() || s(q, "registration_number").trim().isEmpty()) return res("400", "Enter the model and registration number");
            for (String k : new String[]{"vehicletype", "car_model", "VIN", "registration_number", "description"}) v.addProperty(k, s(q, k).trim());
            if (!update) a(c, "vehicles").add(v);
            return ok(update ? "Vehicle updated" : "Vehicle added");
        });
        CALLS.put("getDeleteVehicleData", (q, c) -> {
            JsonObject v = find(a(c, "vehicles"), "vehicleId", s(q, "vehicleId"));
            if (v == null) return res("404", "Vehicle not found");
            a(c, "vehicles").remove(v);
            return ok("Vehicle removed");
        });
    }
}
