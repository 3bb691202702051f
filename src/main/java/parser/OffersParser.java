/*
 * Turns the wall host's JSON text into Offer objects, its currency name and its result code. Each
 * method parses the whole response again, so a caller that wants all three parses it three times.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.Offer;

/**
 * Reads the wall host's offer list: {"code", "currency_name", "offers": [{"name", "description",
 * "amount", "details", "image_url", "link"}]}. A missing key throws JSONException.
 */
public final class OffersParser {

    public static ArrayList<Offer> parseOffers(String response) throws JSONException {
        JSONArray array = new JSONObject(response).getJSONArray("offers");
        ArrayList<Offer> offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Offer offer = new Offer();
            // name, amount and link are required (get* throws JSONException); description, details
            // and image_url fall back to an empty string when they are absent.
            offer.name = item.getString("name");
            offer.description = item.optString("description");
            offer.amount = item.getDouble("amount");
            offer.details = item.optString("details");
            offer.imageUrl = item.optString("image_url");
            offer.link = item.getString("link");
            offers.add(offer);
        }
        return offers;
    }

    public static String parseCurrency(String response) throws JSONException {
        return new JSONObject(response).getString("currency_name");
    }

    public static int parseCode(String response) throws JSONException {
        // getInt also accepts a numeric string such as "200".
        return new JSONObject(response).getInt("code");
    }
}
