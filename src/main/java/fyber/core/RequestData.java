package fyber.core;

/**
 * What the steps of one request work on: the URL builder and, once built, the URL.
 */
public final class RequestData {
    /**
     * Null until a step builds the URL.
     */
    public String url;
    public final UrlBuilder builder;

    public RequestData(UrlBuilder builder) {
        this.builder = builder;
    }
}
