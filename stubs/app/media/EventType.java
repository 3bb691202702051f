// Stand-in for a part of the Google Mobile Ads Dagger graph (not served): the kind of event the event binding builds.
package app.media;

public final class EventType {}
