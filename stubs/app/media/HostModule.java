// Stand-in for a part of the Google Mobile Ads Dagger graph (not served): the host module.
package app.media;

public final class HostModule {}
