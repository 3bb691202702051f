/*
 * Holds one static encoder registry, built once when the class loads. It maps AdapterRegistry,
 * EventPayload and EventRecord to their encoder singletons and is given the default fallback
 * encoder. Subclasses only have to supply an EventPayload.
 */
package app.adapters;

import java.util.HashMap;

public abstract class AdapterRegistry {

      public abstract model.EventPayload getEventPayload();

      public static final encoding.EncoderRegistry registry;

    static {
        HashMap encoders = new HashMap();
        HashMap hierarchyEncoders = new HashMap();
        encoding.ObjectEncoder fallbackEncoder = encoding.EncoderRegistry.Defaults.FALLBACK;
        encoders.put(AdapterRegistry.class, RegistryEncoder.INSTANCE);
        hierarchyEncoders.remove(AdapterRegistry.class);
        encoders.put(model.EventPayload.class, EventPayloadEncoder.INSTANCE);
        hierarchyEncoders.remove(model.EventPayload.class);
        encoders.put(model.EventRecord.class, EventRecordEncoder.INSTANCE);
        hierarchyEncoders.remove(model.EventRecord.class);
        // Both maps are copied into new HashMaps, so the registry does not share the locally built
        // maps.
        registry = new encoding.EncoderRegistry(new HashMap(encoders), new HashMap(hierarchyEncoders), fallbackEncoder);
    }
}
