// Stand-in for a Firebase Messaging generated encoder (not served): writes the extension's event.
package app.adapters;

import java.io.IOException;

import encoding.ObjectEncoder;
import h8.FieldDescriptor;
import h8.FieldValueWriter;

public final class EventPayloadEncoder implements ObjectEncoder {
    public static final EventPayloadEncoder INSTANCE = new EventPayloadEncoder();

    private static final FieldDescriptor EVENT = FieldDescriptor.of("messagingClientEvent");

    @Override
    public void encode(Object value, FieldValueWriter writer) throws IOException {
        writer.add(EVENT, ((model.EventPayload) value).event);
    }
}
