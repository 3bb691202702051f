// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): finds
// a message class's layout: by default the layout of its default instance (made by its no-argument
// constructor), in proto2 syntax and not a message set.
package app.media;

public final class SerializerFactory {
    public interface LayoutSource {
        MessageLayout layoutFor(Class<?> messageType);
    }

    public LayoutSource layoutSource = messageType -> {
        try {
            return new RawLayout(messageType.getDeclaredConstructor().newInstance(), 1, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No default instance for " + messageType, e);
        }
    };
}
