package unnamed;

import com.ayetstudios.publishersdk.messages.OfferwallResponse;

/**
 * Receives the offer wall's content once it is loaded, or its failure.
 */
public interface OfferwallListener {
    void onOfferwallResult(boolean success, OfferwallResponse response);
}
