// Stand-in for the survey SDK's host adscendmedia.com (not part of this tree): an HTTPS server on the
// address that stubs/standin/hosts gives that name, answering the SDK's requests from obroro-host.json
// and from what it keeps in memory: which users have a profile (and the profiles posted), each user's
// transactions (a survey or offer is completed when its click URL is visited; a transaction with a
// click id is still open) and the support tickets sent; it also serves the offer wall's pages, its
// categories, the publisher's settings, a plain icon per offer, and the user's video offer, whose
// postback URL names where its lead is posted (a lead completes it). Every POST is recorded.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class ObroroHost {
    public static final String NAME = "adscendmedia.com";

    public final JSONObject data;
    /** Users (the SDK's profile ids) who have a market-research profile. */
    public final Set<String> profiles = new HashSet<>();
    /** The profiles created through the SDK, by user. */
    public final Map<String, JSONObject> profileAnswers = new HashMap<>();
    /** Each user's transactions, oldest first. */
    public final Map<String, JSONArray> transactions = new HashMap<>();
    /** The tickets accepted, each with its user and its query's fields. */
    public final List<JSONObject> tickets = new ArrayList<>();
    /** Each POST: its path and query, a new line, its body. */
    public final List<String> posted = new ArrayList<>();
    private final HttpsServer server;
    private int transactionCount;

    private ObroroHost(String dataFile) throws IOException, GeneralSecurityException, JSONException {
        data = ApiServer.readJson(dataFile);
        JSONArray seeded = data.getJSONArray("profiles");
        for (int i = 0; i < seeded.length(); i++) {
            profiles.add(seeded.getString(i));
        }
        JSONObject seededTransactions = data.getJSONObject("transactions");
        for (Iterator<String> users = seededTransactions.keys(); users.hasNext(); ) {
            String user = users.next();
            transactions.put(user, new JSONArray(seededTransactions.getJSONArray(user).toString()));
        }
        server = SecureHost.open(NAME);
        server.createContext("/", this::handle);
    }

    /** Starts the host with the data file (property "obroro.host.data", by default stubs/standin/obroro-host.json). */
    public static ObroroHost start() throws IOException, GeneralSecurityException, JSONException {
        ObroroHost host = new ObroroHost(System.getProperty("obroro.host.data", "stubs/standin/obroro-host.json"));
        host.server.start();
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = ApiServer.parseForm(exchange.getRequestURI().getRawQuery());
        String posted = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                this.posted.add(exchange.getRequestURI() + "\n" + posted);
            }
        }
        if (path.length == 2 && path[0].equals("icons")) {
            icon(exchange);
            return;
        }
        int status;
        String body;
        try {
            synchronized (this) {
                JSONObject answer;
                if (path.length == 8 && path[0].equals("v1") && path[7].equals("surveys.json")) {
                    answer = surveys(path[2], path[5], path[6]);
                } else if (path.length == 7 && path[0].equals("v1") && path[6].endsWith(".json")) {
                    answer = createProfile(path[2], path[5], path[6].substring(0, path[6].length() - 5), posted);
                } else if (path.length == 9 && path[0].equals("v1") && path[8].equals("verification.json")) {
                    answer = resendVerification(path[2], path[6]);
                } else if (path.length == 4 && path[0].equals("v1") && path[3].equals("rewarded-video.json")) {
                    answer = rewardedVideo(path[2], query.get("subid1"));
                } else if (path.length == 4 && path[0].equals("postback")) {
                    answer = new JSONObject().put("postback_url", "https://" + NAME + "/lead/" + path[1] + "/" + path[2] + "/" + path[3]);
                } else if (path.length == 4 && path[0].equals("lead") && "POST".equals(exchange.getRequestMethod())) {
                    answer = click(path[1], path[2], path[3]);
                    answer.put("status", answer.optInt("status", 201));
                } else if (path.length == 4 && path[0].equals("click")) {
                    answer = click(path[1], path[2], path[3]);
                } else if (path.length == 7 && path[0].equals("adwall") && path[6].equals("offers.json")) {
                    answer = offers(path[3], path[5], query);
                } else if (path.length == 2 && path[1].equals("categories.json")) {
                    answer = new JSONObject().put("list", data.getJSONArray("categories"));
                } else if (path.length == 8 && path[0].equals("adwall") && path[7].equals("details.json")) {
                    answer = details(path[4], path[6]);
                } else if (path.length == 9 && path[0].equals("adwall") && path[8].equals("tickets.json")) {
                    answer = ticket(path[3], path[5], path[7], query);
                } else if (path.length == 9 && path[0].equals("adwall") && path[8].equals("transactions.json")) {
                    answer = transactions(path[3], path[5], path[7], query);
                } else {
                    answer = failure(404, "No such endpoint");
                }
                status = answer.optInt("status", 200);
                answer.remove("status");
                body = status == 204 ? null : answer.has("list") ? answer.get("list").toString() : answer.toString();
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString();
        }
        ApiServer.send(exchange, status, "application/json; charset=utf-8", body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject failure(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** The publisher's settings, or null when the data file doesn't know it. */
    private JSONObject publisher(String id) throws JSONException {
        return data.getJSONObject("publishers").optJSONObject(id);
    }

    private JSONArray transactionsOf(String user) {
        return transactions.computeIfAbsent(user, u -> new JSONArray());
    }

    private boolean completed(String user, String surveyId) throws JSONException {
        JSONArray list = transactionsOf(user);
        for (int i = 0; i < list.length(); i++) {
            if (surveyId.equals(list.getJSONObject(i).getString("offerId"))) {
                return true;
            }
        }
        return false;
    }

    /** The surveys the user hasn't completed; 404 while the user has no profile, 204 when none are left. */
    JSONObject surveys(String publisherId, String token, String user) throws JSONException {
        JSONObject publisher = publisher(publisherId);
        if (publisher == null || !publisher.getString("sdkToken").equals(token)) {
            return failure(401, "Unknown publisher or SDK token");
        }
        if (!profiles.contains(user)) {
            return failure(404, "No profile for this user");
        }
        JSONArray all = data.getJSONArray("surveys");
        JSONArray open = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject survey = all.getJSONObject(i);
            if (!completed(user, survey.getString("id"))) {
                open.put(new JSONObject(survey.toString()).put("clickURL",
                        "https://" + NAME + "/click/" + publisherId + "/" + user + "/" + survey.getString("id")));
            }
        }
        return open.length() == 0 ? new JSONObject().put("status", 204) : new JSONObject().put("surveys", open);
    }

    /**
     * Creates the user's profile from the posted JSON: 201, or 409 when the user or the email has one,
     * 422 when a name isn't letters, the country isn't two letters or no device is chosen.
     */
    JSONObject createProfile(String publisherId, String token, String user, String body) throws JSONException {
        JSONObject publisher = publisher(publisherId);
        if (publisher == null || !publisher.getString("sdkToken").equals(token)) {
            return failure(401, "Unknown publisher or SDK token");
        }
        JSONObject profile = new JSONObject(body);
        if (profiles.contains(user)) {
            return failure(409, "profile_exists");
        }
        for (JSONObject other : profileAnswers.values()) {
            if (other.optString("email").equalsIgnoreCase(profile.optString("email"))) {
                return failure(409, "email_exists");
            }
        }
        if (!profile.optString("first_name").matches("\\p{L}+")) {
            return failure(422, "The first name may only contain letters.");
        }
        if (!profile.optString("last_name").matches("\\p{L}+")) {
            return failure(422, "The last name may only contain letters.");
        }
        if (!profile.optString("country").matches("[A-Z]{2}")) {
            return failure(422, "The country must be 2 characters.");
        }
        if (profile.optJSONArray("target_system_selected") == null || profile.getJSONArray("target_system_selected").length() == 0) {
            return failure(422, "The target system selected field is required.");
        }
        profiles.add(user);
        profileAnswers.put(user, profile);
        return new JSONObject().put("status", 201).put("message", "Profile created");
    }

    /** Sends the verification mail again to the email of the user's profile. */
    JSONObject resendVerification(String publisherId, String user) throws JSONException {
        if (publisher(publisherId) == null || !profileAnswers.containsKey(user)) {
            return failure(404, "No profile for this user");
        }
        return new JSONObject().put("message", "Verification email sent to " + profileAnswers.get(user).getString("email"));
    }

    /** A visit to a survey's or offer's click URL: the user completes it and earns its reward. */
    JSONObject click(String publisherId, String user, String id) throws JSONException {
        for (String kind : new String[] {"surveys", "offers"}) {
            JSONArray all = data.getJSONArray(kind);
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (item.getString("id").equals(id) && publisher(publisherId) != null && !completed(user, id)) {
                    JSONObject transaction = new JSONObject().put("transactionId", "T" + (++transactionCount))
                            .put("notification", 0).put("offerId", id).put("offerName", item.optString("title", item.optString("name")))
                            .put("currencyAdjustment", item.getString("reward"))
                            .put("timestamp", ApiServer.now());
                    transactionsOf(user).put(transaction);
                    return new JSONObject().put("message", "Completed");
                }
            }
        }
        return failure(404, "No such survey or offer");
    }

    /** One page of the ad wall's offers (offset, limit), of one category when category_id is given; 204 past the end. */
    JSONObject offers(String publisherId, String adwallId, Map<String, String> query) throws JSONException {
        if (!adwall(publisherId, adwallId)) {
            return failure(401, "Unknown publisher or ad wall");
        }
        JSONArray all = data.getJSONArray("offers");
        JSONArray chosen = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject offer = all.getJSONObject(i);
            if (!query.containsKey("category_id") || offer.getString("category").equals(query.get("category_id"))) {
                chosen.put(new JSONObject(offer.toString())
                        .put("iconURL", "https://" + NAME + "/icons/" + offer.getString("id") + ".png")
                        .put("clickURL", "https://" + NAME + "/click/" + publisherId + "/" + query.get("subid1") + "/" + offer.getString("id")));
            }
        }
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(chosen.length(), offset + limit); i++) {
            page.put(chosen.get(i));
        }
        return page.length() == 0 ? new JSONObject().put("status", 204) : new JSONObject().put("offers", page);
    }

    /** The first video offer the user hasn't completed, as the rewarded video screen reads it; 204 when none is left. */
    JSONObject rewardedVideo(String publisherId, String user) throws JSONException {
        if (publisher(publisherId) == null) {
            return failure(401, "Unknown publisher");
        }
        JSONArray all = data.getJSONArray("offers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject offer = all.getJSONObject(i);
            String id = offer.getString("id");
            if (offer.optBoolean("video") && !completed(user, id)) {
                String base = "https://" + NAME;
                return new JSONObject().put("id", id).put("name", offer.getString("name"))
                        .put("click_url", base + "/click/" + publisherId + "/" + user + "/" + id)
                        .put("postback_url", base + "/postback/" + publisherId + "/" + user + "/" + id)
                        .put("creative_urls", new JSONObject().put("poster", base + "/icons/" + id + ".png")
                                .put("icon", base + "/icons/" + id + ".png").put("video", base + "/videos/" + id + ".mp4"));
            }
        }
        return new JSONObject().put("status", 204);
    }

    /** The publisher's ad-wall settings: currency, customization, profile surveys. */
    JSONObject details(String publisherId, String adwallId) throws JSONException {
        if (!adwall(publisherId, adwallId)) {
            return failure(401, "Unknown publisher or ad wall");
        }
        JSONObject publisher = publisher(publisherId);
        JSONObject settings = new JSONObject().put("currency", publisher.getJSONObject("currency"))
                .put("customization", publisher.getJSONObject("customization"))
                .put("profile_surveys", publisher.getInt("profile_surveys"));
        return new JSONObject().put("profile", new JSONObject().put("settings", settings));
    }

    /** A plain 16 x 16 PNG in one colour. */
    private static void icon(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x1E88E5);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ApiServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    private boolean adwall(String publisherId, String adwallId) throws JSONException {
        JSONObject publisher = publisher(publisherId);
        return publisher != null && publisher.getString("adwall").equals(adwallId);
    }

    /**
     * The user's credited transactions, and with include_incomplete_offers=1 the open offers too;
     * with notification=1 each credited one is marked as told once it has been sent.
     */
    JSONObject transactions(String publisherId, String adwallId, String user, Map<String, String> query) throws JSONException {
        if (!adwall(publisherId, adwallId)) {
            return failure(401, "Unknown publisher or ad wall");
        }
        JSONArray list = transactionsOf(user);
        JSONArray answer = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject transaction = list.getJSONObject(i);
            if (!transaction.has("clickId") || "1".equals(query.get("include_incomplete_offers"))) {
                answer.put(new JSONObject(transaction.toString()));
                if ("1".equals(query.get("notification"))) {
                    transaction.put("notification", 1);
                }
            }
        }
        return answer.length() == 0 ? new JSONObject().put("status", 204) : new JSONObject().put("transactions", answer);
    }

    /**
     * A support ticket: 201 when it has a name, a valid email, a message and a known subject, and a
     * missing-credits ticket names an open offer of the user; 422 otherwise.
     */
    JSONObject ticket(String publisherId, String adwallId, String user, Map<String, String> query) throws JSONException {
        if (!adwall(publisherId, adwallId)) {
            return failure(401, "Unknown publisher or ad wall");
        }
        String subject = query.getOrDefault("subject", "");
        boolean known = subject.matches("[123]");
        if ("missingcredits".equals(subject)) {
            JSONArray list = transactionsOf(user);
            for (int i = 0; i < list.length(); i++) {
                JSONObject transaction = list.getJSONObject(i);
                known |= query.getOrDefault("click_id", "").equals(transaction.optString("clickId"))
                        && query.getOrDefault("offer_id", "").equals(transaction.optString("offerId"));
            }
        }
        if (!known || query.getOrDefault("name", "").isEmpty() || query.getOrDefault("message", "").isEmpty()
                || !query.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failure(422, "The ticket is incomplete");
        }
        JSONObject ticket = new JSONObject(query).put("user", user);
        tickets.add(ticket);
        return new JSONObject().put("status", 201).put("id", tickets.size());
    }
}
