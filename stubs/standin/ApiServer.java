// Stand-in for the app's own API server (not part of this tree): an HTTP server on this machine
// that answers the app's form-encoded POSTs with JSON computed from the requests and from the
// users in api-data.json, kept in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Runs the app's API as a local HTTP server. The constructor seeds users from a JSON data file and
 * maps each API path to a handler. handle() offers every request to page() first, then to an
 * endpoint found by exact path or by the path up to its last slash. The handlers share the
 * in-memory users map and the data object and change points, orders, history and stock in place,
 * so changes last until the process ends and nothing writes them back to the file. Most handlers
 * start with session(), which only passes after login() or signUp() has set the user's token;
 * parameters are the form body merged with the query string.
 */
public final class ApiServer {

    /** One account: what the data file seeds, plus the token of its current session. */
    public static final class User {
        public String username;
        public String password;
        public String email;
        public double points;
        public String image;
        public String steamId;
        public String tradeUrl;
        public boolean banned;
        /**
         * Null until login() sets a fresh random UUID; each login replaces it, so an older token
         * stops passing session().
         */
        public String token;
        public JSONArray orders = new JSONArray();
        /**
         * Milliseconds since the epoch of the last collected check-in; the initial zero makes the
         * first check-in due at once.
         */
        public long lastCheckin;
        /**
         * The invite code this user redeemed; empty means none yet, which inviteRedeem() requires
         * before it accepts a code.
         */
        public String referrer = "";
        public String gcmToken = "";
        /**
         * Newest row first: addHistory() puts each new row at index 0.
         */
        public JSONArray history = new JSONArray();
        /**
         * Counts the email() calls that passed both checks.
         */
        public int emailsSent;

        /**
         * The ROOT locale keeps the result independent of the default locale, e.g. "alice" gives
         * "ALICE"; two usernames differing only in case share one code, and the redeem loop keeps
         * the last of them it meets.
         */
        String inviteCode() {
            return username.toUpperCase(Locale.ROOT);
        }
    }

    /**
     * Each handler gets the merged parameters and the exchange, which importantCheck(), store()
     * and redeem() read for a header or the path tag, and returns the JSON that handle() sends.
     */
    interface Endpoint {
        JSONObject answer(Map<String, String> params, HttpExchange exchange) throws JSONException;
    }

    /**
     * Keyed by username; signUp() adds entries and deleteAccount() removes them.
     */
    public final Map<String, User> users = new HashMap<>();
    /**
     * The parsed data file; redeem() lowers item stock inside it, so later store() answers see the
     * change.
     */
    public final JSONObject data;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /**
     * Counts the Steam ids page() has handed out, so each newly linked id is distinct.
     */
    private int steamLinks;

    /**
     * Each seeded user needs username, password, email, points, image, steamId, tradeUrl and
     * banned, else a get call throws JSONException and the server never starts; orders and history
     * may be absent or not arrays and then start empty. A later user with the same username
     * replaces an earlier one.
     */
    private ApiServer(int port, String dataFile) throws IOException, JSONException {
        data = readJson(dataFile);
        JSONArray seeded = data.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject json = seeded.getJSONObject(i);
            User user = new User();
            user.username = json.getString("username");
            user.password = json.getString("password");
            user.email = json.getString("email");
            user.points = json.getDouble("points");
            user.image = json.getString("image");
            user.steamId = json.getString("steamId");
            user.tradeUrl = json.getString("tradeUrl");
            user.banned = json.getBoolean("banned");
            user.orders = json.optJSONArray("orders") != null ? json.getJSONArray("orders") : new JSONArray();
            user.history = json.optJSONArray("history") != null ? json.getJSONArray("history") : new JSONArray();
            users.put(user.username, user);
        }
        // The keys ending in a slash (store and redeem) are prefixes that handle() reaches by
        // cutting off the last path segment; all others must match exactly.
        endpoints.put("/api/login", (p, x) -> login(p));
        endpoints.put("/api/important_check", this::importantCheck);
        endpoints.put("/api/points", (p, x) -> points(p));
        endpoints.put("/api/signup", (p, x) -> signUp(p));
        endpoints.put("/api/forgot_password", (p, x) -> forgotPassword(p));
        endpoints.put("/api/checkin", (p, x) -> checkin(p, false));
        endpoints.put("/api/checkin_collect", (p, x) -> checkin(p, true));
        endpoints.put("/api/invite_code", (p, x) -> inviteCode(p));
        endpoints.put("/api/invite_redeem", (p, x) -> inviteRedeem(p));
        endpoints.put("/api/orders", (p, x) -> orders(p));
        endpoints.put("/api/store/", this::store);
        endpoints.put("/api/redeem/", this::redeem);
        endpoints.put("/api/point_history", (p, x) -> pointHistory(p));
        endpoints.put("/api/change_password", (p, x) -> changePassword(p));
        endpoints.put("/api/trade_url", (p, x) -> tradeUrl(p));
        endpoints.put("/api/delete_account", (p, x) -> deleteAccount(p));
        endpoints.put("/api/email", (p, x) -> email(p));
        // Bound to localhost only; a backlog of 0 asks for the system default, and the single
        // context at "/" sends every path to handle().
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on the port of the app's API setting, with the users of the data file
     * (property "velvobex.api.data", by default stubs/standin/api-data.json).
     */
    public static ApiServer start(int port) throws IOException, JSONException {
        // The constructor binds the port, but requests are accepted only after server.start().
        ApiServer api = new ApiServer(port, System.getProperty("velvobex.api.data", "stubs/standin/api-data.json"));
        api.server.start();
        return api;
    }

    public void stop() {
        // A delay of zero closes at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            // page() sends its own response, so handle() must return here rather than send a
            // second one.
            if (page(exchange, path)) {
                return;
            }
            // a store's tag ends the path of its list and of its orders: "/api/store/tf2" is "/api/store/"
            Endpoint endpoint = endpoints.getOrDefault(path, endpoints.get(path.substring(0, path.lastIndexOf('/') + 1)));
            if (endpoint == null) {
                status = 404;
                body = new JSONObject().put("error", true).put("message", "No such endpoint").toString().getBytes(StandardCharsets.UTF_8);
            } else {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> params = parseForm(form);
                // Body parameters are read first, so a query parameter of the same name overwrites
                // them.
                params.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
                body = endpoint.answer(params, exchange).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        // Endpoint failures still go out with status 200 and a JSON body whose error is true; only
        // the unknown path gets 404.
        send(exchange, status, "application/json; charset=utf-8", body);
    }

    /**
     * What the app opens under the API address outside the API: the help pages of the data file, the
     * item images (one placeholder image) and Steam's sign-in, which links a new Steam id to the user.
     */
    private boolean page(HttpExchange exchange, String path) throws IOException, JSONException {
        String html;
        // Parsed for every path, though only the Steam branch uses it; a missing or unknown name
        // gives null.
        User user = users.get(parseForm(exchange.getRequestURI().getRawQuery()).get("user"));
        if (path.startsWith("/img/")) {
            // Every /img/ path gets the same PNG from VeldaVexHost.DIR; if that file is missing,
            // the IOException leaves handle() unanswered.
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(VeldaVexHost.DIR + "api-item.png")));
            return true;
        } else if (path.startsWith("/help/") && data.getJSONObject("helpPages").has(path.substring(6))) {
            html = data.getJSONObject("helpPages").getString(path.substring(6));
        } else if (path.equals("/steam/connect") && user != null) {
            // Only a user without a Steam id gets one, so connecting again keeps the id; ids are a
            // fixed base plus the running count, so the first link gets base + 1.
            if (user.steamId.isEmpty()) {
                user.steamId = String.valueOf(76561198100000000L + ++steamLinks);
            }
            html = "<h1>Steam</h1><p>Steam account " + user.steamId + " is now linked to " + user.username + ".</p>";
        } else {
            return false;
        }
        send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** A stand-in's data file. */
    static JSONObject readJson(String file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    /**
     * Sends a stand-in's answer, with its content type unless that is null; an empty body is sent as none. No
     * kept-alive connections: a restarted server never meets a stale one.
     */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.getResponseHeaders().set("Connection", "close");
        // A length of -1 tells HttpServer there is no body; closing the stream in the try then
        // completes the exchange.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Splits on "&" and decodes both sides as UTF-8 (a "+" becomes a space). A pair without "=" or
     * with an empty name is dropped, a later duplicate overwrites an earlier one, and null (no
     * query) gives an empty map; e.g. "a=1&b=x%20y&=z" gives {a=1, b=x y}. A malformed percent
     * escape makes URLDecoder throw IllegalArgumentException.
     */
    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The user whose username and session token the request carries, or null. */
    User session(Map<String, String> params) {
        User user = users.get(params.get("username"));
        // A user who has never logged in has a null token and so never passes, whatever token the
        // request sends.
        return user != null && user.token != null && user.token.equals(params.get("token")) ? user : null;
    }

    static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message);
    }

    JSONObject login(Map<String, String> params) throws JSONException {
        User user = users.get(params.get("username"));
        // The password comparison is exact and case-sensitive; the same failure text covers an
        // unknown user and a wrong password.
        if (user == null || !user.password.equals(params.get("password"))) {
            return failure("Wrong username or password");
        }
        user.token = UUID.randomUUID().toString();
        return new JSONObject().put("error", false).put("message", "Welcome back, " + user.username)
                .put("email", user.email).put("authToken", user.token).put("image", user.image)
                .put("points", user.points);
    }

    public JSONObject signUp(Map<String, String> params) throws JSONException {
        String username = params.get("username");
        // Only the username must be non-empty; an empty password or email is accepted.
        if (username == null || username.isEmpty() || params.get("password") == null || params.get("email") == null) {
            return failure("Username, password and email are required");
        }
        if (users.containsKey(username)) {
            return failure("The username " + username + " is already taken");
        }
        User user = new User();
        user.username = username;
        user.password = params.get("password");
        user.email = params.get("email");
        // Empty strings rather than nulls let the isEmpty() checks in page(), importantCheck() and
        // redeem() treat a new user as having no Steam id or trade URL; points start at zero.
        user.image = "";
        user.steamId = "";
        user.tradeUrl = "";
        users.put(username, user);
        // Logging in with the same parameters sets the token and builds login's reply, so a new
        // account is signed in at once.
        return login(params);
    }

    /** Sets a new random password for the account with this email, as if it were mailed to it. */
    JSONObject forgotPassword(Map<String, String> params) throws JSONException {
        for (User user : users.values()) {
            // Matching ignores case, and the first match in HashMap order wins when several
            // accounts share an email; the new password is the first 8 characters of a random
            // UUID, which are 8 hex digits.
            if (user.email.equalsIgnoreCase(params.getOrDefault("email", ""))) {
                user.password = UUID.randomUUID().toString().substring(0, 8);
                return new JSONObject().put("error", false).put("message", "A new password was sent to " + user.email);
            }
        }
        return failure("No account uses this email");
    }

    JSONObject importantCheck(Map<String, String> params, HttpExchange exchange) throws JSONException {
        User user = session(params);
        JSONObject answer = new JSONObject();
        // The version comes from a request header, not a form field; a missing one counts as
        // outdated, and a non-numeric one throws NumberFormatException.
        String version = exchange.getRequestHeaders().getFirst("appVersion");
        // The version check comes before the session check, so an outdated app gets the update
        // answer even when it is signed out.
        if (version == null || Integer.parseInt(version) < data.getInt("minAppVersion")) {
            return answer.put("updateRequired", true).put("message", "Please update the app")
                    .put("updateLink", data.getString("updateLink"));
        }
        if (user == null) {
            // A missing or stale session is reported as banned, without an updateRequired key.
            return answer.put("banned", true);
        }
        answer.put("updateRequired", false).put("banned", user.banned);
        if ("true".equals(params.get("updatelastactive"))) {
            answer.put("lastactiveupdated", true);
        }
        boolean steam = !user.steamId.isEmpty();
        answer.put("steamconnected", steam);
        if (steam) {
            answer.put("steamid", user.steamId);
        } else {
            // The link carries the username, so that page() knows which user to link.
            answer.put("steamconncetUrl", base() + "steam/connect?user=" + user.username);
        }
        // Each check overwrites the stored token, so a request without gcmtoken clears it and
        // reports gcmRegistered false.
        user.gcmToken = params.getOrDefault("gcmtoken", "");
        answer.put("gcmRegistered", !user.gcmToken.isEmpty());
        JSONObject invite = data.getJSONObject("invite");
        return answer.put("must_earn", invite.getInt("mustEarn")).put("percent", invite.getInt("percent"))
                .put("reward", invite.getInt("reward")).put("trade_url", user.tradeUrl).put("active", true);
    }

    JSONObject points(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        return new JSONObject().put("error", false).put("points", user.points);
    }

    /** The daily check-in: how long until the next one, or (collect) the reward once it is due. */
    JSONObject checkin(Map<String, String> params, boolean collect) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        long now = System.currentTimeMillis();
        // For a last check-in at T, a request at T+23h gives 3600000 ms / 1000 = 3600 seconds, and
        // one at T+25h gives a negative value that max clamps to 0. The division truncates, so
        // with under a second left the answer is already 0.
        long secondsLeft = Math.max(0, (user.lastCheckin + 24 * 3600 * 1000L - now) / 1000);
        if (!collect) {
            return new JSONObject().put("error", false).put("seconds_left", secondsLeft);
        }
        if (secondsLeft > 0) {
            return failure("Your next check-in is not due yet");
        }
        int reward = data.getInt("checkinReward");
        user.points += reward;
        // The next check-in is due 24 hours after this collection, not 24 hours after the earlier
        // due time.
        user.lastCheckin = now;
        addHistory(user, "Checkin", "Daily check-in", reward);
        return new JSONObject().put("error", false).put("message", "Checked in: " + reward + " points")
                .put("points", user.points);
    }

    JSONObject inviteCode(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        JSONObject invite = data.getJSONObject("invite");
        return new JSONObject().put("error", false).put("ref_code", user.inviteCode())
                .put("ref_link", base() + "invite/" + user.inviteCode()).put("referrer_code", user.referrer)
                .put("must_earn", invite.getInt("mustEarn")).put("percent", invite.getInt("percent"))
                .put("reward", invite.getInt("reward"));
    }

    /** A friend's code counts once per user; it earns the invite reward. */
    JSONObject inviteRedeem(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        if (!user.referrer.isEmpty()) {
            return failure("You have already used a friend's code");
        }
        // Normalized the same way as inviteCode(), so " alice " matches the code "ALICE".
        String code = params.getOrDefault("code", "").trim().toUpperCase(Locale.ROOT);
        User friend = null;
        for (User candidate : users.values()) {
            if (candidate.inviteCode().equals(code)) {
                friend = candidate;
            }
        }
        // A user's own code is refused; only the redeemer is rewarded, and the friend's points
        // stay unchanged.
        if (friend == null || friend == user) {
            return failure("This invite code is not valid");
        }
        int reward = data.getJSONObject("invite").getInt("reward");
        // Storing the code makes the referrer check above fail from now on, which limits each user
        // to one redemption.
        user.referrer = code;
        user.points += reward;
        addHistory(user, "Invite", "Friend's invite code " + code, reward);
        return new JSONObject().put("error", false).put("message", "Code accepted: you got " + reward + " points")
                .put("referrer_code", code);
    }

    JSONObject orders(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        return new JSONObject().put("error", false).put("order_history_list", user.orders);
    }

    /** A store's items: a page of them (the data file sets the page size), all of them, or those whose name holds q. */
    JSONObject store(Map<String, String> params, HttpExchange exchange) throws JSONException {
        // The tag is the last path segment, e.g. "tf2" for /api/store/tf2; listing a store needs
        // no session.
        JSONObject store = data.getJSONObject("stores").optJSONObject(tag(exchange));
        if (store == null) {
            return failure("No such store");
        }
        JSONArray items = store.getJSONArray("items");
        int size = data.getInt("storePageSize");
        String query = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        JSONArray answer = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Pages are 1-based: with a size of 10, page 2 keeps indexes 10 to 19, because i /
            // size == 1. Without page every item is a candidate, and q then filters the items that
            // remain; storePageSize must be positive, since this line and page_count divide by it.
            boolean onPage = !params.containsKey("page") || i / size == Integer.parseInt(params.get("page")) - 1;
            if (onPage && item.getString("name").toLowerCase(Locale.ROOT).contains(query)) {
                answer.put(item);
            }
        }
        // page_count is the ceiling of all items over the page size, whatever q is; 25 items at
        // size 10 give (25 + 9) / 10 = 3.
        return new JSONObject().put("error", false).put("items", answer)
                .put("page_count", (items.length() + size - 1) / size);
    }

    /**
     * Buys one item of a store: the store's delivery may need a linked Steam account or a trade URL;
     * the user's points and the item's stock go down and a pending order joins the user's orders.
     */
    JSONObject redeem(Map<String, String> params, HttpExchange exchange) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        JSONObject store = data.getJSONObject("stores").optJSONObject(tag(exchange));
        // An unknown store gives an empty list, so the request fails with "No such item" before
        // store is used.
        JSONArray items = store != null ? store.getJSONArray("items") : new JSONArray();
        JSONObject item = null;
        for (int i = 0; i < items.length(); i++) {
            // itemId defaults to -1, so a missing id matches only an item whose id is -1; a
            // non-numeric id throws NumberFormatException when the store has items, and with
            // duplicate ids the last match wins.
            if (items.getJSONObject(i).getLong("id") == Long.parseLong(params.getOrDefault("itemId", "-1"))) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null) {
            return failure("No such item");
        }
        String delivery = store.getString("delivery");
        // Every delivery except "key" needs a Steam id, and "trade" also needs a trade URL; the
        // Steam check runs first, so a user with neither hears about Steam.
        if (!"key".equals(delivery) && user.steamId.isEmpty()) {
            return failure("Link your Steam account first").put("noSteamError", true);
        }
        if ("trade".equals(delivery) && user.tradeUrl.isEmpty()) {
            return failure("Add your trade URL to receive trade offers").put("noTradeUrl", true);
        }
        int price = item.getInt("price");
        if (user.points < price) {
            // Points are a double, so the shortfall is rounded up: 42.5 points against a price of
            // 50 gives ceil(7.5) = 8.
            return failure("You need " + (int) Math.ceil(price - user.points) + " more points").put("notEnoughPoint", true);
        }
        // Stock is checked after points, so a user short of points hears about points even when
        // the item is sold out.
        if (item.getInt("Stock") <= 0) {
            return failure(item.getString("name") + " is out of stock");
        }
        user.points -= price;
        // The new stock is written into the item inside data, so it lasts for the life of the
        // server.
        item.put("Stock", item.getInt("Stock") - 1);
        // Ids count per user: 1000 plus the number of orders including this one, so each user's
        // first order is 1001 and two users can hold the same id.
        long id = 1000 + user.orders.length() + 1;
        // The order is stored with status pending, empty delivery fields, its price as a string
        // and the store tag as its game.
        user.orders.put(new JSONObject().put("id", id).put("game", tag(exchange)).put("tfimage", item.getString("pic"))
                .put("botSteamId", "").put("instant", 0).put("image", item.getString("pic")).put("key", "")
                .put("slotNumber", "").put("approve_time", "").put("sentdate", "").put("price", String.valueOf(price))
                .put("date", now()).put("status", "pending").put("cancel_reason", ""));
        return new JSONObject().put("error", false).put("message", "Order #" + id + " placed: " + item.getString("name"))
                .put("points", user.points);
    }

    private static String tag(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        // Everything after the last slash, e.g. "/api/redeem/csgo" gives "csgo".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** This moment as the data files write their dates. */
    static String now() {
        // A new formatter on each call means none is shared between calls; the time is in the
        // JVM's default zone, on a 24-hour clock.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
    }

    /** Puts a row for points earned now at the top of the user's point history. */
    private static void addHistory(User user, String company, String offerName, int points) throws JSONException {
        // Builds a new array with the new row first, copies the old rows after it and then swaps
        // it in, so index 0 always holds the newest row.
        JSONArray history = new JSONArray().put(new JSONObject().put("company", company).put("offername", offerName)
                .put("offer_vc", points).put("date", now()));
        for (int i = 0; i < user.history.length(); i++) {
            history.put(user.history.get(i));
        }
        user.history = history;
    }

    /** One page (1-based) of the user's point history, newest first as the data file keeps it. */
    JSONObject pointHistory(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        int size = data.getInt("historyPageSize");
        // The page is clamped to at least 1. With a size of 10 and 23 rows, page 3 reads indexes
        // 20 to 22 and page_count is (23 + 9) / 10 = 3; a page past the end gives an empty list.
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, user.history.length()); i++) {
            items.put(user.history.getJSONObject(i));
        }
        int pageCount = (user.history.length() + size - 1) / size;
        return new JSONObject().put("error", false).put("point_history_list", items).put("page_count", pageCount);
    }

    JSONObject changePassword(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        // The old password must match exactly; the session token remains valid after the change.
        if (!user.password.equals(params.get("oldpass"))) {
            return failure("Your current password is wrong");
        }
        user.password = params.get("newpass");
        return new JSONObject().put("error", false).put("message", "Your password was changed");
    }

    /** The app URL-encodes the trade URL itself, so the form value is decoded once more here. */
    JSONObject tradeUrl(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        String url = URLDecoder.decode(params.getOrDefault("trade_url", ""), StandardCharsets.UTF_8);
        if (!url.startsWith("https://steamcommunity.com/tradeoffer/new/?partner=")) {
            return failure("This is not a Steam trade URL");
        }
        user.tradeUrl = url;
        return new JSONObject().put("error", false).put("message", "Your trade URL was saved").put("trade_url", url);
    }

    JSONObject deleteAccount(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        if (!user.password.equals(params.get("password"))) {
            return failure("Wrong password");
        }
        // Once the entry is removed, session() finds no user for the old token, and the username
        // is free again for signUp().
        users.remove(user.username);
        return new JSONObject().put("error", false).put("message", "Your account was deleted");
    }

    /** Mails the account's details to its email address, which the request must name. */
    JSONObject email(Map<String, String> params) throws JSONException {
        User user = session(params);
        if (user == null) {
            return failure("Please sign in again");
        }
        if (!user.email.equalsIgnoreCase(params.getOrDefault("email", ""))) {
            return failure("This email does not belong to your account");
        }
        // Apart from the reply text, this counter is the only record of the send.
        user.emailsSent++;
        return new JSONObject().put("error", false).put("message", "Your account details were sent to " + user.email);
    }

    private String base() {
        // Reads the port actually bound, so when the server was started on port 0 the URLs carry
        // the port the system chose.
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }
}
