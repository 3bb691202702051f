package app.network;

/**
 * Offer record whose fields are bound to the JSON keys named in each annotation. Keys absent from
 * the JSON leave the field null or 0.
 */
public final class Offer {

    @z8.b("postback_url")
    public String postbackUrl;

    @z8.b("id")
    public String offerId;

    @z8.b("click_url")
    public String clickUrl;

    /**
     * Nested object. Because Rating and CreativeUrls are inner, non-static classes, each one keeps
     * a reference to an enclosing Offer.
     */
    @z8.b("rating")
    public Rating rating;

    @z8.b("name")
    public String name;

    @z8.b("creative_urls")
    public CreativeUrls creativeUrls;

    public final class CreativeUrls {

        @z8.b("poster")
        public String poster;

        @z8.b("icon")
        public String icon;

        @z8.b("background")
        public String background;

        @z8.b("video")
        public String video;

        @z8.b("video_streaming")
        public String videoStreaming;


    }

    public final class Rating {

        @z8.b("count")
        public long count;

        @z8.b("stars")
        public int stars;
    }

}
