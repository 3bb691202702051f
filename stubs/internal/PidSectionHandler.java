// Stand-in for the media parser's program map reader that Google Mobile Ads bundles (not served): the
// demuxer it registers streams in and the packet id of the program it reads.
package internal;

public final class PidSectionHandler {
    public final StreamDemuxer demuxer;
    public final int pid;

    public PidSectionHandler(StreamDemuxer demuxer, int pid) {
        this.demuxer = demuxer;
        this.pid = pid;
    }
}
