// Stand-in for the Firebase encoders' registry-driven encoder (not served): finds the encoder of a
// value by its exact class, then by the hierarchy map, else the fallback, and writes the fields into
// a map keyed by field name; a field whose value has an encoder is written as a nested map.
package encoding;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import h8.EncodingException;
import h8.FieldDescriptor;
import h8.FieldValueWriter;

public final class EncoderRegistry {
    private final Map<Class<?>, ObjectEncoder> encoders;
    private final Map<Class<?>, ObjectEncoder> hierarchy;
    private final ObjectEncoder fallback;

    public EncoderRegistry(Map<Class<?>, ObjectEncoder> encoders, Map<Class<?>, ObjectEncoder> hierarchy,
            ObjectEncoder fallback) {
        this.encoders = encoders;
        this.hierarchy = hierarchy;
        this.fallback = fallback;
    }

    public Map<String, Object> encode(Object value) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>();
        encoderFor(value, fallback).encode(value, new MapWriter(fields));
        return fields;
    }

    private ObjectEncoder encoderFor(Object value, ObjectEncoder otherwise) {
        ObjectEncoder encoder = encoders.get(value.getClass());
        if (encoder != null) {
            return encoder;
        }
        for (Map.Entry<Class<?>, ObjectEncoder> entry : hierarchy.entrySet()) {
            if (entry.getKey().isInstance(value)) {
                return entry.getValue();
            }
        }
        return otherwise;
    }

    private final class MapWriter implements FieldValueWriter {
        private final Map<String, Object> fields;

        MapWriter(Map<String, Object> fields) {
            this.fields = fields;
        }

        @Override
        public FieldValueWriter add(FieldDescriptor field, long value) {
            fields.put(field.name, value);
            return this;
        }

        @Override
        public FieldValueWriter add(FieldDescriptor field, int value) {
            fields.put(field.name, value);
            return this;
        }

        @Override
        public FieldValueWriter add(FieldDescriptor field, Object value) throws IOException {
            if (value == null) {
                return this;
            }
            ObjectEncoder encoder = encoderFor(value, null);
            fields.put(field.name, encoder == null ? value : nested(encoder, value));
            return this;
        }

        private Map<String, Object> nested(ObjectEncoder encoder, Object value) throws IOException {
            Map<String, Object> inner = new LinkedHashMap<>();
            encoder.encode(value, new MapWriter(inner));
            return inner;
        }
    }

    public static final class Defaults {
        /** Refuses a value that no encoder is registered for. */
        public static final ObjectEncoder FALLBACK = (value, writer) -> {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        };

        private Defaults() {
        }
    }
}
