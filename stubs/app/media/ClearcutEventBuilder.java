// Stand-in for the ad SDK's internal event message builder (not served by any registry), as
// util.pool.ObjectPool builds the event it logs.
package app.media;

public interface ClearcutEventBuilder {
    ClearcutEvent build();
}
