// Stand-in for the Firebase encoders' object encoder (not served): writes one object's fields to a
// FieldValueWriter. The registry's encoders and its fallback are all of this type.
package encoding;

import java.io.IOException;

import h8.FieldValueWriter;

public interface ObjectEncoder {
    void encode(Object value, FieldValueWriter writer) throws IOException;
}
