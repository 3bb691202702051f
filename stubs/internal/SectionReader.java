// Stand-in for the media parser's section reader that Google Mobile Ads bundles (not served): hands the
// sections of one packet id to its handler.
package internal;

public final class SectionReader {
    public final PidSectionHandler handler;

    public SectionReader(PidSectionHandler handler) {
        this.handler = handler;
    }
}
