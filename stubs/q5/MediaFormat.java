// Stand-in for a Google Mobile Ads media internal (not served): an audio format with its codec (c),
// container mime (e) and sample mime (f).
package q5;

public final class MediaFormat {
    public String c;
    public String e;
    public String f;
}
