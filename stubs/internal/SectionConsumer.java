// Stand-in for the media parser's section payload reader interface that Google Mobile Ads bundles (not
// served): set up once, then handed each section.
package internal;

public interface SectionConsumer {
    void init(TimestampSource timestampSource, OutputSink output, TrackIdSource trackIds);

    void consume(ByteArrayReader data);
}
