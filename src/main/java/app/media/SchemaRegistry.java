/*
 * Returns a serializer for a message class, building it on first request and caching it per class
 * in a concurrent map. The shared INSTANCE holds the single default cache. Construction follows
 * the layout from the factory's layout source. Message-set layouts get a SetFormatSerializer, and
 * other layouts go to FieldSerializer.create. In both cases the unknown-field, extension and
 * map-field handlers depend on whether the class is a LiteMessageBase and on the layout's syntax
 * value.
 */
package app.media;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE;
    public final SerializerFactory factory;
    /**
     * Keyed by message class. This class only adds entries and never removes them.
     */
    public final ConcurrentHashMap cache;

    static {
        INSTANCE = new SchemaRegistry();
    }

    public SchemaRegistry() {
        cache = new ConcurrentHashMap();
        factory = new SerializerFactory();
    }

    public final MessageSerializer getSerializer(Class messageType) {
        if (messageType == null) {
            throw new NullPointerException("messageType");
        }
        // Fast path: a cached serializer is returned without any type checks.
        MessageSerializer schema = (MessageSerializer) cache.get(messageType);
        if (schema == null) {
            // A class that is not a LiteMessageBase must be assignable to generatedMessageClass.
            // When that class is null the check is skipped and any type proceeds.
            if (!LiteMessageBase.class.isAssignableFrom(messageType)) {
                Class generatedClass = SerializerSupport.generatedMessageClass;
                if (generatedClass != null && !generatedClass.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            MessageLayout messageInfo = factory.layoutSource.layoutFor(messageType);
            boolean setFormat = messageInfo.isMessageSet();
            // Decides which handler set is used in both the message-set branch and the field
            // branch.
            boolean lite = LiteMessageBase.class.isAssignableFrom(messageType);
            if (setFormat) {
                if (lite) {
                    UnknownFieldHandler unknownFields = SerializerSupport.liteUnknownFields;
                    ExtensionHandler extensions = ExtensionHandlers.LITE;
                    schema = new SetFormatSerializer(unknownFields, extensions, messageInfo.defaultInstance());
                } else {
                    UnknownFieldHandler unknownFields = SerializerSupport.unknownFields;
                    ExtensionHandler extensions = ExtensionHandlers.FULL;
                    // The message-set path cannot run without the full extension handler, so a
                    // null one is reported as IllegalStateException.
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = new SetFormatSerializer(unknownFields, extensions, messageInfo.defaultInstance());
                }
            } else {
                InstanceFactory instances;
                UnknownFieldHandler unknownFields;
                ExtensionHandler extensions;
                MapFieldHandler mapFields;
                if (lite) {
                    // For lite classes, syntax() == 1 turns on extension support. Any other value
                    // leaves extensions null.
                    boolean extendable = messageInfo.syntax() == 1;
                    instances = InstanceFactory.LITE;
                    unknownFields = SerializerSupport.liteUnknownFields;
                    extensions = extendable ? ExtensionHandlers.LITE : null;
                    mapFields = MapFieldHandlers.LITE;
                } else {
                    boolean extendable = messageInfo.syntax() == 1;
                    instances = InstanceFactory.FULL;
                    // In the full branch, syntax() also picks the unknown-field handler:
                    // unknownFields with FULL extensions, or plainUnknownFields with no
                    // extensions.
                    if (extendable) {
                        unknownFields = SerializerSupport.unknownFields;
                        extensions = ExtensionHandlers.FULL;
                        if (extensions == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                    } else {
                        unknownFields = SerializerSupport.plainUnknownFields;
                        extensions = null;
                    }
                    mapFields = MapFieldHandlers.FULL;
                }
                if (!(messageInfo instanceof RawLayout)) {
                    StructuredLayout structuredLayout = (StructuredLayout) messageInfo;
                    throw null;
                }
                schema = FieldSerializer.create((RawLayout) messageInfo, instances, unknownFields, extensions, mapFields);
            }
            // Two threads may build a serializer for the same class at once. putIfAbsent keeps
            // whichever was stored first, and every caller returns that stored one.
            MessageSerializer existing = (MessageSerializer) cache.putIfAbsent(messageType, schema);
            if (existing != null) {
                return existing;
            }
        }
        return schema;
    }
}
