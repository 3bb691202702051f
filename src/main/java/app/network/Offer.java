/*
 * Gson fills these fields from the keys of a JSON offer object, as named by each SerializedName.
 * The nested CreativeUrls and Rating objects hold the offer's media links and its rating.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

public final class Offer {

    /**
     * This is the same key that GetRequestTask reads directly from its JSON response.
     */
    @SerializedName("postback_url")
    public String postbackUrl;

    @SerializedName("id")
    public String offerId;

    @SerializedName("click_url")
    public String clickUrl;

    @SerializedName("rating")
    public Rating rating;

    @SerializedName("name")
    public String name;

    @SerializedName("creative_urls")
    public CreativeUrls creativeUrls;

    public final class CreativeUrls {

        @SerializedName("poster")
        public String poster;

        @SerializedName("icon")
        public String icon;

        @SerializedName("background")
        public String background;

        @SerializedName("video")
        public String video;

        @SerializedName("video_streaming")
        public String videoStreaming;


    }

    public final class Rating {

        @SerializedName("count")
        public long count;

        @SerializedName("stars")
        public int stars;
    }

}
