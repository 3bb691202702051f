// Stand-in for the ad SDK's internal receiver of a count (not served by any registry), as
// util.pool.ObjectPool hands it on.
package app.media;

public interface EventCounter {
    void receiveCount(int count);
}
