// Stand-in for a media parser type that Google Mobile Ads bundles (not served): the track id generator a section reader is set up with.
package internal;

public interface TrackIdSource {
}
