// Stand-in for the survey wall SDK's API host, https://api.ixtarel.com/v2/ (not part of this tree): an
// HTTPS server on the loopback address that stubs/standin/hosts gives that name (SecureHost). It checks
// the app's key and secret against ixtarel-host.json, serves the providers, surveys, offers and
// support lists of that file, computes the location and registration answers from the requests, and
// records every form posted to it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class IxtarelHost {

    public final JSONObject data;
    /** Every form posted, in order, with its path under "path". */
    public final List<Map<String, String>> posted = Collections.synchronizedList(new ArrayList<>());
    /** The registered profiles: user id to the answers posted for it. */
    public final Map<String, Map<String, String>> registered = new ConcurrentHashMap<>();
    private final HttpsServer server;

    private IxtarelHost(String dataFile) throws IOException, GeneralSecurityException, JSONException {
        data = ApiServer.readJson(dataFile);
        server = SecureHost.open("api.ixtarel.com");
        server.createContext("/", this::handle);
    }

    /** Starts the host with the data file (property "ixtarel.data", by default stubs/standin/ixtarel-host.json). */
    public static IxtarelHost start() throws IOException, GeneralSecurityException, JSONException {
        IxtarelHost host = new IxtarelHost(System.getProperty("ixtarel.data", "stubs/standin/ixtarel-host.json"));
        host.server.start();
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = ApiServer.parseForm(query);
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(ApiServer.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            params.put("path", path);
            posted.add(params);
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (path.equals("/terms")) {
                type = "text/html; charset=utf-8";
                body = data.getString("terms");
            } else if (!knownApp(params)) {
                status = 401;
                body = new JSONObject().put("error", "unknown api_key or api_secret").toString();
            } else {
                body = answer(path, params, exchange);
                if (body == null) {
                    status = 404;
                    body = new JSONObject().put("error", "no such endpoint").toString();
                }
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString();
        }
        ApiServer.send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private boolean knownApp(Map<String, String> params) throws JSONException {
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (app.getString("api_key").equals(params.get("api_key"))
                    && app.getString("api_secret").equals(params.get("api_secret"))) {
                return true;
            }
        }
        return false;
    }

    private String answer(String path, Map<String, String> params, HttpExchange exchange) throws JSONException {
        switch (path) {
            case "/v2/location":
                return new JSONObject()
                        .put("ip", exchange.getRemoteAddress().getAddress().getHostAddress())
                        .put("postal_code_regex", data.getString("postal_code_regex")).toString();
            case "/v2/users":
                return JSONObject.quote(register(params));
            case "/v2/surveys/providers":
                return data.getJSONArray("providers").toString();
            case "/v2/surveys":
                JSONArray surveys = data.getJSONObject("surveys").optJSONArray(String.valueOf(params.get("provider")));
                return (surveys != null ? surveys : new JSONArray()).toString();
            case "/v2/offers":
                return offers(String.valueOf(params.get("category"))).toString();
            case "/v2/support/clicks":
                return ofUser("clicks", params.get("sub_id")).toString();
            case "/v2/support/claims/pending":
                return ofUser("pending", params.get("sub_id")).toString();
            case "/v2/support/claims/accredited":
                return ofUser("accredited", params.get("sub_id")).toString();
            case "/v2/support/claims":
                return new JSONObject().put("status", claim(params)).toString();
            default:
                return null;
        }
    }

    /** The offers whose category is one of the comma-separated categories. */
    private JSONArray offers(String categories) throws JSONException {
        List<String> wanted = Arrays.asList(categories.split(","));
        JSONArray all = data.getJSONArray("offers");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (wanted.contains(all.getJSONObject(i).getString("category"))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** The entries of a support list that belong to the user. */
    private JSONArray ofUser(String list, String subId) throws JSONException {
        JSONArray all = data.getJSONObject("support").getJSONArray(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("sub_id").equals(subId)) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** "OK" when the claim names one of the user's clicks and is complete; it then waits among the pending claims. */
    private synchronized String claim(Map<String, String> params) throws JSONException {
        JSONArray clicks = ofUser("clicks", params.get("sub_id"));
        JSONObject click = null;
        for (int i = 0; i < clicks.length(); i++) {
            if (clicks.getJSONObject(i).getString("id").equals(params.get("click_id"))) {
                click = clicks.getJSONObject(i);
            }
        }
        if (click == null) {
            return "UNKNOWN_CLICK";
        }
        for (String field : new String[]{"name", "email", "description", "answers[0]", "answers[1]", "answers[2]", "answers[3]", "answers[4]"}) {
            if (params.get(field) == null || params.get(field).isEmpty()) {
                return "MISSING_" + field.toUpperCase(Locale.ROOT);
            }
        }
        if (params.get("image") == null || !params.get("image").startsWith("data:image/jpeg;base64,")) {
            return "MISSING_IMAGE";
        }
        data.getJSONObject("support").getJSONArray("pending").put(new JSONObject()
                .put("sub_id", params.get("sub_id")).put("offer_name", click.getString("offer_name"))
                .put("points", click.getDouble("points")).put("date", LocalDate.now().toString()));
        return "OK";
    }

    /** "OK" when every answer of the profile is there and well formed; the answers are kept. */
    private String register(Map<String, String> params) throws JSONException {
        String[] answers = new String[8];
        for (int i = 0; i < 8; i++) {
            answers[i] = params.get("answers[" + i + "]");
            if (answers[i] == null || answers[i].isEmpty()) {
                return "MISSING_ANSWER_" + i;
            }
        }
        if (params.get("user_id") == null || params.get("user_id").isEmpty()) {
            return "MISSING_USER";
        }
        if (!answers[0].matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "INVALID_EMAIL";
        }
        if (!Pattern.matches(data.getString("postal_code_regex"), answers[2])) {
            return "INVALID_POSTAL_CODE";
        }
        registered.put(params.get("user_id"), params);
        return "OK";
    }
}
