// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the
// serializer (schema) of one message class.
package app.media;

public interface MessageSerializer {
}
