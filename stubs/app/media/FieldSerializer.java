// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the
// field-by-field serializer of a message, built from its layout and the runtime's handlers.
package app.media;

public final class FieldSerializer implements MessageSerializer {
    public final RawLayout layout;
    public final InstanceFactory instances;
    public final UnknownFieldHandler unknownFields;
    public final ExtensionHandler extensions;
    public final MapFieldHandler mapFields;

    private FieldSerializer(RawLayout layout, InstanceFactory instances, UnknownFieldHandler unknownFields,
            ExtensionHandler extensions, MapFieldHandler mapFields) {
        this.layout = layout;
        this.instances = instances;
        this.unknownFields = unknownFields;
        this.extensions = extensions;
        this.mapFields = mapFields;
    }

    public static FieldSerializer create(RawLayout layout, InstanceFactory instances, UnknownFieldHandler unknownFields,
            ExtensionHandler extensions, MapFieldHandler mapFields) {
        return new FieldSerializer(layout, instances, unknownFields, extensions, mapFields);
    }
}
