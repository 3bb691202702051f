/*
 * Writer that adds a value under a FieldDescriptor, with int and long overloads for numbers and an
 * Object overload for the rest; each call returns a writer, so calls can be chained.
 */
package h8;

import java.io.IOException;

public interface FieldValueWriter {
    FieldValueWriter add(FieldDescriptor fieldDescriptor, long value) throws IOException;

    FieldValueWriter add(FieldDescriptor fieldDescriptor, int value) throws IOException;

    FieldValueWriter add(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
