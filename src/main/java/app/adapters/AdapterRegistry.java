package app.adapters;

import java.util.HashMap;

/**
 * Holds one shared encoder registry, built once when the class is first loaded.
 */
public abstract class AdapterRegistry {

      public abstract model.EventPayload createAdapter();

      public static final encoding.EncoderRegistry registry;

    static {
        HashMap defaultTypeAdapters = new HashMap();
        HashMap defaultHierarchyTypeAdapters = new HashMap();
        encoding.FallbackEncoder defaultInstanceCreators = encoding.EncoderRegistry.Defaults.FALLBACK;
        // Each encoder is keyed by its exact class. The hierarchy map is never given any entries
        // here.
        defaultTypeAdapters.put(AdapterRegistry.class, RegistryEncoder.INSTANCE);
        defaultHierarchyTypeAdapters.remove(AdapterRegistry.class);
        defaultTypeAdapters.put(model.EventPayload.class, EventPayloadEncoder.INSTANCE);
        defaultHierarchyTypeAdapters.remove(model.EventPayload.class);
        defaultTypeAdapters.put(model.EventRecord.class, EventRecordEncoder.INSTANCE);
        defaultHierarchyTypeAdapters.remove(model.EventRecord.class);
        // The registry gets its own copies of both maps, with the library's default fallback
        // encoder.
        registry = new encoding.EncoderRegistry(new HashMap(defaultTypeAdapters), new HashMap(defaultHierarchyTypeAdapters), defaultInstanceCreators);
    }
}
