// Stand-in for the protobuf runtime's (message, field number) key that Google Mobile Ads bundles (not
// served).
package app.media;

public final class ExtensionKey {
    private final int number;
    private final DefaultMessage descriptor;

    public ExtensionKey(int number, DefaultMessage descriptor) {
        this.number = number;
        this.descriptor = descriptor;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ExtensionKey)) {
            return false;
        }
        ExtensionKey other = (ExtensionKey) obj;
        return number == other.number && descriptor == other.descriptor;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(descriptor) * 65535 + number;
    }
}
