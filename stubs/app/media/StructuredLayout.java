// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): a layout given as a
// list of field descriptions.
package app.media;

public final class StructuredLayout implements MessageLayout {
    private final Object defaultInstance;
    private final int syntax;
    private final boolean messageSet;

    public StructuredLayout(Object defaultInstance, int syntax, boolean messageSet) {
        this.defaultInstance = defaultInstance;
        this.syntax = syntax;
        this.messageSet = messageSet;
    }

    @Override
    public boolean isMessageSet() {
        return messageSet;
    }

    @Override
    public Object defaultInstance() {
        return defaultInstance;
    }

    @Override
    public int syntax() {
        return syntax;
    }
}
