// Stand-in for the transport stream demuxer of the media parser that Google Mobile Ads bundles (not
// served): its section readers by packet id.
package internal;

import java.util.HashMap;
import java.util.Map;

public final class StreamDemuxer {
    public final Map<Integer, SectionReader> readers = new HashMap<>();
}
