// Stand-in for a Google Mobile Ads internal (not served): takes one object.
package internal;

public interface ObjectConsumer {
    void accept(Object o);
}
