// Stand-in for a media parser type that Google Mobile Ads bundles (not served): the extractor output a section reader is set up with.
package internal;

public interface OutputSink {
}
