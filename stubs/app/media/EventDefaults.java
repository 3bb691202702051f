// Stand-in for a part of the Google Mobile Ads Dagger graph (not served): the event binding's defaults.
package app.media;

public final class EventDefaults {}
