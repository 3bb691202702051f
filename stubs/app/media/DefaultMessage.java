// Stand-in for a protobuf message's default instance in the runtime that Google Mobile Ads bundles (not
// served): identifies the message type that an extension extends.
package app.media;

public class DefaultMessage {
}
