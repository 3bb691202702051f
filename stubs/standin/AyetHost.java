// Stand-in for the offer and video SDK's host (not part of this tree): an HTTP server on this
// machine, at the setting ayet.host, that serves the SDK's endpoints from ayet-data.json, keeps
// each user's balance and records what the SDK sends.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AyetHost {

    /** A user's currency with the SDK, and the notices the next refresh brings. */
    public static final class Account {
        public int available;
        public int spent;
        public int pending;
        public final List<String> notices = new ArrayList<>();
    }

    interface Endpoint {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    public final JSONObject data;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** What each endpoint was sent, in order. */
    public final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private AyetHost(int port, String dataFile) throws IOException, JSONException {
        data = ApiServer.readJson(dataFile);
        JSONObject users = data.getJSONObject("users");
        for (Iterator<String> names = users.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject json = users.getJSONObject(name);
            Account account = new Account();
            account.available = json.getInt("available");
            account.spent = json.getInt("spent");
            account.pending = json.getInt("pending");
            accounts.put(name, account);
        }
        endpoints.put("/Offers/sdk_init", p -> userData(p, true));
        endpoints.put("/Offers/sdk_neo_refresh", p -> userData(p, false));
        endpoints.put("/S2s/sdk_neo/init", p -> status(p, "success"));
        endpoints.put("/Offers/sdk_retention", p -> status(p, "success"));
        endpoints.put("/Offers/get_offers", this::offers);
        endpoints.put("/Offers/click_result", this::clickResult);
        endpoints.put("/Offers/get_video_ad", this::videoAd);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the host on the port of the SDK's setting, with the data of stubs/standin/ayet-data.json. */
    public static AyetHost start(int port) throws IOException, JSONException {
        AyetHost host = new AyetHost(port, System.getProperty("ayet.host.data", "stubs/standin/ayet-data.json"));
        host.server.start();
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            if (path.startsWith("/click/")) {
                // an offer's link: it leads on to the offer's landing page
                exchange.getResponseHeaders().set("Location", offer(path.substring(7)).getString("landing"));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                status = 404;
                body = "{\"status\":\"error\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = ApiServer.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                params.putAll(ApiServer.parseForm(exchange.getRequestURI().getRawQuery()));
                body = endpoint.answer(params).toString().getBytes(StandardCharsets.UTF_8);
                // kept once answered, so that a test that sees it also sees what it changed
                received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(params);
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        ApiServer.send(exchange, status, "application/json; charset=utf-8", body);
    }

    /** The app of the request's key, or null for a key the data file doesn't know. */
    private JSONObject app(Map<String, String> params) throws JSONException {
        return data.getJSONObject("apps").optJSONObject(params.getOrDefault("app_key", ""));
    }

    private static JSONObject status(Map<String, String> params, String status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    /** The user's balance; init adds the app's payload counters and welcome, a refresh the notices. */
    JSONObject userData(Map<String, String> params, boolean init) throws JSONException {
        JSONObject app = app(params);
        if (app == null) {
            return new JSONObject().put("status", "error").put("message", "Unknown app key");
        }
        Account account = accounts.computeIfAbsent(params.getOrDefault("external_identifier", ""), k -> new Account());
        JSONObject answer = new JSONObject().put("status", "success").put("available_currency", account.available)
                .put("spent_currency", account.spent).put("pending_currency", account.pending)
                .put("rewarded_video_currency_amount", app.getInt("rewardedVideoCurrencyAmount"));
        if (init) {
            JSONObject payload = app.getJSONObject("payload");
            for (Iterator<String> names = payload.keys(); names.hasNext(); ) {
                String name = names.next();
                answer.put("payload_" + name, payload.getInt(name));
            }
            return answer.put("checkRetention", app.getBoolean("checkRetention")).put("message", app.getString("welcome"));
        }
        synchronized (account.notices) {
            answer.put("message", String.join("\n", account.notices));
            account.notices.clear();
        }
        return answer;
    }

    private JSONObject offer(String id) throws JSONException {
        JSONArray offers = data.getJSONArray("offers");
        for (int i = 0; i < offers.length(); i++) {
            if (String.valueOf(offers.getJSONObject(i).getInt("id")).equals(id)) {
                return offers.getJSONObject(i);
            }
        }
        throw new JSONException("No offer " + id);
    }

    /** The offer wall: each offer with its link on this host. */
    JSONObject offers(Map<String, String> params) throws JSONException {
        JSONArray offers = new JSONArray();
        if (app(params) != null) {
            JSONArray all = data.getJSONArray("offers");
            for (int i = 0; i < all.length(); i++) {
                JSONObject offer = all.getJSONObject(i);
                offers.put(new JSONObject().put("id", offer.getInt("id")).put("name", offer.getString("name"))
                        .put("payout", offer.getInt("payout")).put("url", base() + "click/" + offer.getInt("id")));
            }
        }
        return new JSONObject().put("offers", offers);
    }

    /** A tracked click that reached a page makes the offer's payout pending for the user. */
    JSONObject clickResult(Map<String, String> params) throws JSONException {
        Account account = accounts.get(params.getOrDefault("external_identifier", ""));
        JSONObject result = new JSONObject(params.getOrDefault("result", "{}"));
        if (app(params) == null || account == null || result.optJSONArray("pages") == null || result.getJSONArray("pages").length() == 0) {
            return status(params, "error");
        }
        JSONObject offer = offer(params.getOrDefault("offer_id", ""));
        account.pending += offer.getInt("payout");
        synchronized (account.notices) {
            account.notices.add(offer.getString("name") + ": " + offer.getInt("payout") + " coins pending");
        }
        return status(params, "success");
    }

    /** A video for the ad slot when the data file has one and the SDK sent its tag requests. */
    JSONObject videoAd(Map<String, String> params) throws JSONException {
        JSONObject video = data.getJSONObject("videos").optJSONObject(params.getOrDefault("adslot", ""));
        if (app(params) == null || video == null || params.getOrDefault("vast_content_array", "").isEmpty()
                || "video_not_available_check".equals(params.get("provider_responses_check"))) {
            return status(params, "no_fill");
        }
        return new JSONObject().put("status", "fill").put("cache_id", video.getString("cache_id"))
                .put("provider", video.getString("provider")).put("orientation", video.getInt("orientation"));
    }

    private String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }
}
