// Stand-in for a Firebase Messaging generated encoder (not served): writes the registry's event
// extension.
package app.adapters;

import java.io.IOException;

import encoding.ObjectEncoder;
import h8.FieldDescriptor;
import h8.FieldValueWriter;

public final class RegistryEncoder implements ObjectEncoder {
    public static final RegistryEncoder INSTANCE = new RegistryEncoder();

    private static final FieldDescriptor EXTENSION = FieldDescriptor.of("messagingClientEventExtension");

    @Override
    public void encode(Object value, FieldValueWriter writer) throws IOException {
        writer.add(EXTENSION, ((AdapterRegistry) value).getEventPayload());
    }
}
