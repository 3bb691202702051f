/*
 * Returns a new list with only the tags whose isAlreadySend() is false, keeping their order. A
 * null input gives an empty list, never null.
 */
package app.sdk.task;

import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;

/**
 * Picks the video tag requests that are not sent yet.
 */
public final class VastTagRequests {
    public static ArrayList<VastTagReqData> collect(ArrayList<VastTagReqData> tags) {
        ArrayList<VastTagReqData> unsent = new ArrayList<>();
        if (tags != null) {
            for (VastTagReqData tag : tags) {
                if (!tag.isAlreadySend()) {
                    unsent.add(tag);
                }
            }
        }
        return unsent;
    }
}
