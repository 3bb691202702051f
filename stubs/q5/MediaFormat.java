// Stand-in for a Google Mobile Ads media internal (not served): an audio format with its codecs,
// container mime type and sample mime type.
package q5;

public final class MediaFormat {
    public String codecs;
    public String mimeType;
    public String sampleMimeType;
}
