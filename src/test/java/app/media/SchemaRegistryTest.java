/*
 * Tests how SchemaRegistry picks and caches a serializer per message class, and how LookupCache
 * finds extensions. A LiteMessageBase subclass gets lite-form extensions and unknown fields.
 * Replacing the factory's layoutSource switches between FieldSerializer and SetFormatSerializer
 * and decides whether a class without that parent is accepted.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SchemaRegistryTest {

    /**
     * Extending LiteMessageBase is what selects the lite forms.
     */
    public static final class Ping extends LiteMessageBase {
    }

    /**
     * Has no LiteMessageBase parent, so it gets no lite forms.
     */
    public static final class Plain {
    }

    @Test
    public void buildsOneSerializerPerMessageClass() {
        SchemaRegistry registry = new SchemaRegistry();
        FieldSerializer serializer = (FieldSerializer) registry.getSerializer(Ping.class);
        // A second lookup returns the same instance, so one serializer is built per class.
        assertSame(serializer, registry.getSerializer(Ping.class));
        assertEquals("lite", serializer.extensions.form);
        assertEquals("lite", serializer.unknownFields.form);
        assertEquals(Ping.class, serializer.layout.defaultInstance().getClass());
    }

    @Test
    public void choosesTheSerializerByLayoutAndRefusesAMissingFullRuntime() {
        SchemaRegistry registry = new SchemaRegistry();
        // This registry has not built Ping yet, so the replaced layoutSource is consulted.
        registry.factory.layoutSource = type -> new RawLayout(null, 1, true);
        SetFormatSerializer set = (SetFormatSerializer) registry.getSerializer(Ping.class);
        assertEquals("lite", set.extensions.form);

        // A full message class needs the full runtime's extensions, which the lite runtime lacks.
        assertThrows(IllegalStateException.class, () -> registry.getSerializer(Plain.class));
        // The failed Plain build is retried with the new layout and now succeeds, with no
        // extensions and plain unknown fields.
        registry.factory.layoutSource = type -> new RawLayout(null, 0, false);
        FieldSerializer plain = (FieldSerializer) registry.getSerializer(Plain.class);
        assertNull(plain.extensions);
        assertEquals("plain", plain.unknownFields.form);
        // A null class throws NullPointerException.
        assertThrows(NullPointerException.class, () -> registry.getSerializer(null));
    }

    @Test
    public void lookupCacheIsLoadedOnceAndFindsAnExtensionByMessageAndNumber() {
        LookupCache cache = LookupCache.getInstance();
        assertSame(cache, LookupCache.getInstance());
        DefaultMessage message = new Ping();
        ExtensionEntry entry = new ExtensionEntry(message, 7);
        // The key pairs field number 7 with the containing message instance.
        cache.entries.put(new ExtensionKey(7, message), entry);
        assertSame(entry, cache.find(message, 7));
        assertNull(cache.find(message, 8));
        // A different Ping instance misses, so lookup matches the message instance, not its class.
        assertNull(cache.find(new Ping(), 7));
    }
}
