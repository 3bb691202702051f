// Stand-in for a protobuf extension in the runtime that Google Mobile Ads bundles (not served): the
// message it extends and its field number.
package app.media;

public final class ExtensionEntry {
    public final DefaultMessage extended;
    public final int number;

    public ExtensionEntry(DefaultMessage extended, int number) {
        this.extended = extended;
        this.number = number;
    }
}
