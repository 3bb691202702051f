package app.ads;

public final class VolumeState {
    public boolean enabled = false;
    public float volume = 1.0f;

    public float getVolume() {
        synchronized (this) {
            float f = this.volume;
            synchronized (this) {
                // A negative stored volume reads as 1.0. The field itself is not changed.
                if (f < 0.0f) {
                    f = 1.0f;
                }
            }
            return f;
        }
    }
}
