/*
 * A JsonReader that cannot read anything. Every navigation, value and close method throws, and
 * only toString answers, with the class's simple name.
 */
package unnamed;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public final class UnsupportedJsonReader extends JsonReader {
  protected UnsupportedJsonReader() {
    // The reader is given no underlying source, and none of the overrides below reads from one.
    super(null);
  }

  @Override public final void beginArray() throws IOException {
    // throw null raises a NullPointerException. Each override below does the same, so any caller
    // using this reader fails at its first call.
    throw null;
  }

  @Override public final void endArray() throws IOException {
    throw null;
  }

  @Override public final void beginObject() throws IOException {
    throw null;
  }

  @Override public final void endObject() throws IOException {
    throw null;
  }

  @Override public final boolean hasNext() throws IOException {
    throw null;
  }

  @Override public final JsonToken peek() throws IOException {
    throw null;
  }

  @Override public final String nextName() throws IOException {
    throw null;
  }

  @Override public final String nextString() throws IOException {
    throw null;
  }

  @Override public final boolean nextBoolean() throws IOException {
    throw null;
  }

  @Override public final void nextNull() throws IOException {
    throw null;
  }

  @Override public final double nextDouble() throws IOException {
    throw null;
  }

  @Override public final int nextInt() throws IOException {
    throw null;
  }

  @Override public final long nextLong() throws IOException {
    throw null;
  }

  @Override public final void close() throws IOException {
    throw null;
  }

  @Override public final void skipValue() throws IOException {
    throw null;
  }

  @Override public final String toString() {
    return UnsupportedJsonReader.class.getSimpleName();
  }
}
