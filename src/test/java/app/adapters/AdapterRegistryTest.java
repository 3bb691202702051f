/*
 * Checks that AdapterRegistry.registry turns an EventPayload into nested maps keyed by field name,
 * and refuses an anonymous AdapterRegistry subclass with EncodingException.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import h8.EncodingException;
import model.EventPayload;
import model.EventRecord;

public class AdapterRegistryTest {

    @Test
    public void encodesTheRegistryWithItsNestedEventRecord() throws Exception {
        // The subclass only supplies a payload whose record holds project 42, message m-1, a null
        // field and ttl 3600.
        AdapterRegistry extension = new AdapterRegistry() {
            @Override
            public EventPayload getEventPayload() {
                return new EventPayload(new EventRecord(42L, "m-1", null, 3600));
            }
        };

        Map<String, Object> record = new LinkedHashMap<>();
        record.put("projectNumber", 42L);
        record.put("messageId", "m-1");
        // The record's null field has no entry here, and maps compare by exact keys, so a null
        // value is left out of the encoding.
        record.put("ttl", 3600);
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("messagingClientEvent", record);
        // The anonymous subclass has no encoder of its own: the fallback refuses it.
        assertThrows(EncodingException.class, () -> AdapterRegistry.registry.encode(extension));
        assertEquals(payload, AdapterRegistry.registry.encode(extension.getEventPayload()));
    }
}
