// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the
// serializer of a message set, with its unknown field and extension handlers and default instance.
package app.media;

public final class SetFormatSerializer implements MessageSerializer {
    public final UnknownFieldHandler unknownFields;
    public final ExtensionHandler extensions;
    public final Object defaultInstance;

    public SetFormatSerializer(UnknownFieldHandler unknownFields, ExtensionHandler extensions, Object defaultInstance) {
        this.unknownFields = unknownFields;
        this.extensions = extensions;
        this.defaultInstance = defaultInstance;
    }
}
