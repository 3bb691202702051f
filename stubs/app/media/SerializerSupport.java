// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the
// runtime's parts that serializers share. A lite runtime has no full generated message class.
package app.media;

public final class SerializerSupport {
    public static final Class<?> generatedMessageClass = null;
    public static final UnknownFieldHandler liteUnknownFields = new UnknownFieldHandler("lite");
    public static final UnknownFieldHandler unknownFields = new UnknownFieldHandler("full");
    public static final UnknownFieldHandler plainUnknownFields = new UnknownFieldHandler("plain");

    private SerializerSupport() {
    }
}
