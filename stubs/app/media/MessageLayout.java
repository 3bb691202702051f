// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): a
// message class's layout: whether it is a message set, its default instance and its syntax (1: proto2).
package app.media;

public interface MessageLayout {
    boolean isMessageSet();

    Object defaultInstance();

    int syntax();
}
