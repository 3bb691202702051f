package fyber.core;

/**
 * What the steps of one request work on: the URL builder (c) and, once built, the URL (a).
 */
public final class RequestData {
    public String a;
    public final Object c;

    public RequestData(UrlBuilder builder) {
        this.c = builder;
    }
}
