// Stand-in for the offer and video SDK's video tag request (the SDK is not served by any
// registry): one request for a rewarded video, kept until the SDK's host has seen it.
package com.ayetstudios.publishersdk.models;

public final class VastTagReqData {
    public String adslot;
    public String requested;
    private boolean alreadySend;

    public VastTagReqData(String adslot, String requested) {
        this.adslot = adslot;
        this.requested = requested;
    }

    public boolean isAlreadySend() {
        return alreadySend;
    }

    public void setAlreadySend(boolean alreadySend) {
        this.alreadySend = alreadySend;
    }
}
