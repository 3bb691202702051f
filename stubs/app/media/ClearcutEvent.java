// Stand-in for the ad SDK's internal event message (not served by any registry): its bytes.
package app.media;

public interface ClearcutEvent {
    byte[] toByteArray();
}
