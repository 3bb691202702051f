// Stand-in for the ad SDK's internal value consumer (not served by any registry) that
// util.pool.ObjectPool implements.
package app.media;

public interface ValueConsumer {
    void accept(Object value);
}
