// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): a
// message class's layout: whether it is a message set, its default instance and its syntax (1: proto2).
package app.media;

public abstract class MessageLayout {
    private final Object defaultInstance;
    private final int syntax;
    private final boolean messageSet;

    MessageLayout(Object defaultInstance, int syntax, boolean messageSet) {
        this.defaultInstance = defaultInstance;
        this.syntax = syntax;
        this.messageSet = messageSet;
    }

    public boolean isMessageSet() {
        return messageSet;
    }

    public Object defaultInstance() {
        return defaultInstance;
    }

    public int syntax() {
        return syntax;
    }
}
