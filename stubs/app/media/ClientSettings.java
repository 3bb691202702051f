// Stand-in for a part of the Google Mobile Ads Dagger graph (not served): the ad client settings shared by the API client, session and network bindings.
package app.media;

public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();
}
