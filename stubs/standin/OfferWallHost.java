// Stand-in for the offer wall's server (not part of this tree; its address is the setting
// "velvobex.offerwall"): answers a signed wall request ("mobile") with the wall's page, built from
// offerwall-host.json, when the app id is known and the signature matches its token, and records the
// install reports ("installs/v2").
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class OfferWallHost {
    public final JSONObject data;
    public final List<Map<String, String>> reports = new ArrayList<>();
    private final HttpServer server;

    private OfferWallHost(int port) throws IOException, JSONException {
        data = ApiServer.readJson("stubs/standin/offerwall-host.json");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static OfferWallHost start(int port) throws IOException, JSONException {
        OfferWallHost host = new OfferWallHost(port);
        host.server.start();
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>(ApiServer.parseForm(exchange.getRequestURI().getRawQuery()));
        String path = exchange.getRequestURI().getPath();
        int status;
        String body;
        try {
            String token = data.getJSONObject("apps").optString(params.getOrDefault("appid", ""), null);
            if (token == null) {
                status = 401;
                body = "unknown appid";
            } else if (path.endsWith("/installs/v2")) {
                reports.add(params);
                status = 200;
                body = "";
            } else if (path.endsWith("/mobile") && signed(params, token)) {
                status = 200;
                body = wall(params.get("uid"));
            } else {
                status = 401;
                body = "invalid signature";
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString();
        }
        ApiServer.send(exchange, status, null, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The signature is the SHA-1 of the other parameters, sorted, as "key=value&", and the token. */
    private static boolean signed(Map<String, String> params, String token) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!param.getKey().equals("signature")) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest((text + token).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(params.get("signature"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String wall(String user) throws JSONException {
        StringBuilder page = new StringBuilder("<html><body><h1>Offers for ").append(user).append("</h1><ul>");
        JSONArray offers = data.getJSONArray("offers");
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            page.append("<li>").append(offer.getString("title")).append(" (").append(offer.getInt("payout")).append(" points)</li>");
        }
        return page.append("</ul></body></html>").toString();
    }
}
