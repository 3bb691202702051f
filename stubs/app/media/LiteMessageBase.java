// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the base
// of lite generated messages.
package app.media;

public class LiteMessageBase extends DefaultMessage {
}
