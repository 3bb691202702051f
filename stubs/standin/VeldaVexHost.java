// Stand-in for the VeldaVex offer wall's host veldavex.com (not part of this tree): an HTTPS server on
// the loopback address that stubs/standin/hosts gives the name. It answers app_init, the impressions,
// the offer list and the offer images from veldavex-host.json, records each user's clicks on the offer
// links and answers them to that user, and keeps what is sent to it: inits, impressions, feedback and
// tickets (with each photo's size).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class VeldaVexHost {
    public static final String DIR = "stubs/standin/";

    public final JSONObject data;
    /** The apps by ID, each with its secret key and currency name. */
    public final Map<String, JSONObject> apps = new HashMap<>();
    public final List<Map<String, String>> inits = new ArrayList<>();
    public final List<Map<String, String>> impressions = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** Each ticket's fields; a photo part holds its width x height. */
    public final List<Map<String, String>> tickets = new ArrayList<>();
    /** Each click with its user's ID; the data file's clicks, the seeded user's, dated back from the start. */
    public final List<JSONObject> clicks = new ArrayList<>();
    /** The status that the offer list answers with; a test sets an error status, as a failing server answers. */
    public volatile int offersStatus = 200;
    private final HttpsServer server;

    private VeldaVexHost() throws Exception {
        data = ApiServer.readJson(DIR + "veldavex-host.json");
        JSONArray list = data.getJSONArray("apps");
        for (int i = 0; i < list.length(); i++) {
            apps.put(list.getJSONObject(i).getString("appid"), list.getJSONObject(i));
        }
        JSONArray seeded = data.getJSONArray("clicks");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject click = seeded.getJSONObject(i);
            clicks.add(click.put("time", System.currentTimeMillis() - click.getLong("minutes_ago") * 60000));
        }
        server = SecureHost.open("veldavex.com");
        server.createContext("/", this::handle);
    }

    public static VeldaVexHost start() throws Exception {
        VeldaVexHost host = new VeldaVexHost();
        host.server.start();
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = ApiServer.parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/img/")) {
                body = Files.readAllBytes(Paths.get(DIR + "veldavex-" + path.substring(5)));
                type = "image/png";
            } else if (path.equals("/api/app_init")) {
                body = appInit(query);
            } else if (path.equals("/api/register_impression")) {
                impressions.add(query);
                body = json(new JSONObject().put("status", "success"));
            } else if (path.equals("/api/offers")) {
                body = offers(query);
            } else if (path.equals("/api/clicks")) {
                body = clicks(query);
            } else if (path.equals("/click")) {
                body = click(query);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/api/feedback/")) {
                Map<String, String> fields = multipart(exchange);
                fields.put("tool", path.substring(14));
                feedback.add(fields);
                body = json(new JSONObject().put("status", "success"));
            } else if (path.equals("/api/submit_ticket")) {
                body = ticket(multipart(exchange));
            } else {
                body = null;
            }
        } catch (JSONException | IOException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ApiServer.send(exchange, path.equals("/api/offers") ? offersStatus : 200, type, body);
    }

    private static byte[] json(JSONObject answer) {
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The app of the request's ID and secret key, or null. */
    private JSONObject app(Map<String, String> query) throws JSONException {
        JSONObject app = apps.get(query.get("appid"));
        return app != null && app.getString("secretkey").equals(query.get("secretkey")) ? app : null;
    }

    private static byte[] failure(String text) throws JSONException {
        return json(new JSONObject().put("status", "Failure").put("error_desc", text));
    }

    private byte[] appInit(Map<String, String> query) throws JSONException {
        inits.add(query);
        if (!"6".equals(query.get("monetization_tool"))) {
            return failure("Wrong monetization tool");
        }
        return app(query) == null ? failure("Wrong app ID or secret key") : json(new JSONObject().put("status", "Success"));
    }

    private byte[] offers(Map<String, String> query) throws JSONException {
        JSONObject app = app(query);
        if (app == null) {
            return failure("Wrong app ID or secret key");
        }
        JSONArray offers = new JSONArray();
        JSONArray seeded = data.getJSONArray("offers");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject offer = seeded.getJSONObject(i);
            offers.put(new JSONObject().put("name", offer.getString("name")).put("description", offer.getString("description"))
                    .put("amount", offer.getDouble("amount")).put("details", offer.getString("details"))
                    .put("image_url", "https://veldavex.com/img/" + offer.getString("image"))
                    .put("link", "https://veldavex.com/click?offer=" + offer.getInt("id") + "&USER_ID=" + query.get("USER_ID")));
        }
        return json(new JSONObject().put("code", 200).put("currency_name", app.getString("currency_name")).put("offers", offers));
    }

    /** The offer's page, which its link opens: the click is recorded for the link's user. */
    private byte[] click(Map<String, String> query) throws JSONException {
        JSONArray offers = data.getJSONArray("offers");
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            if (String.valueOf(offer.getInt("id")).equals(query.get("offer")) && query.get("USER_ID") != null) {
                clicks.add(new JSONObject().put("user", query.get("USER_ID")).put("offer_id", offer.getInt("id"))
                        .put("offer_name", offer.getString("name")).put("status", "clicked")
                        .put("amount", offer.getDouble("amount")).put("time", System.currentTimeMillis()));
                return ("<html><body><h1>" + offer.getString("name") + "</h1><p>" + offer.getString("details") + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The clicks of the request's user. */
    private byte[] clicks(Map<String, String> query) throws JSONException {
        if (app(query) == null) {
            return failure("Wrong app ID or secret key");
        }
        JSONArray answer = new JSONArray();
        for (JSONObject click : clicks) {
            if (click.getString("user").equals(query.get("USER_ID"))) {
                answer.put(new JSONObject().put("offer_id", click.getLong("offer_id")).put("offer_name", click.getString("offer_name"))
                        .put("status", click.getString("status")).put("amount", click.getDouble("amount")).put("time", click.getLong("time"))
                        .put("sec_token", Integer.toHexString((query.get("USER_ID") + click.getLong("offer_id")).hashCode())));
            }
        }
        return json(new JSONObject().put("clicks", answer));
    }

    /** A ticket needs an e-mail and a description; the answer's error_desc is the text the user sees. */
    private byte[] ticket(Map<String, String> fields) throws JSONException {
        if (fields.getOrDefault("email", "").isEmpty() || fields.getOrDefault("description", "").isEmpty()) {
            return json(new JSONObject().put("status", "error").put("error_desc", ""));
        }
        tickets.add(fields);
        return json(new JSONObject().put("status", "success").put("error_desc", "Ticket " + tickets.size() + " received. We will answer by e-mail."));
    }

    /** The fields of a multipart/form-data body; an image part's value is its size, "WxH". */
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(value));
                fields.put(key, image == null ? "unreadable" : image.getWidth() + "x" + image.getHeight());
            } else {
                fields.put(key, new String(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
