// Stand-in for a Firebase Messaging generated encoder (not served): writes a client event's fields.
package app.adapters;

import java.io.IOException;

import encoding.ObjectEncoder;
import h8.FieldDescriptor;
import h8.FieldValueWriter;

public final class EventRecordEncoder implements ObjectEncoder {
    public static final EventRecordEncoder INSTANCE = new EventRecordEncoder();

    @Override
    public void encode(Object value, FieldValueWriter writer) throws IOException {
        model.EventRecord event = (model.EventRecord) value;
        writer.add(FieldDescriptor.of("projectNumber"), event.projectNumber)
                .add(FieldDescriptor.of("messageId"), event.messageId)
                .add(FieldDescriptor.of("topic"), event.topic)
                .add(FieldDescriptor.of("ttl"), event.ttl);
    }
}
