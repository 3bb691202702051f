package ads;

import image.loader.AdvertisingIdTask;

/**
 * Receives the advertising identifier that AdvertisingIdTask read, or an empty or null value when it
 * could not be read.
 */
public interface AdvertisingIdReceiver extends AdvertisingIdTask.Callback {
    /**
     * Implementers must handle both null and an empty id before using it.
     */
    void onAdvertisingId(String id);
}
