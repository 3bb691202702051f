// Stand-in for the offer and video SDK's video reply (the SDK is not served by any registry):
// "fill" with the video to play, or another status when there is none.
package com.ayetstudios.publishersdk.messages;

public final class VideoResponseMessage {
    public String status;
    public String cache_id;
    public String provider;
    public int orientation;

    public String getStatus() {
        return status;
    }
}
