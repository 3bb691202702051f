// Stand-in for a part of the Google Mobile Ads Dagger graph (not served): the kind of receiver the receiver binding builds.
package app.media;

public final class ReceiverType {}
