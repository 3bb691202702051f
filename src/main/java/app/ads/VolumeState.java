/*
 * Holds a volume that starts at 1.0 and an enabled flag.
 */
package app.ads;

public final class VolumeState {
    public boolean enabled = false;
    public float volume = 1.0f;

    /**
     * A negative stored volume reads as 1.0, so -0.5 gives 1.0. The nested lock is the same
     * monitor.
     */
    public float getVolume() {
        synchronized (this) {
            float current = this.volume;
            synchronized (this) {
                if (current < 0.0f) {
                    current = 1.0f;
                }
            }
            return current;
        }
    }
}
