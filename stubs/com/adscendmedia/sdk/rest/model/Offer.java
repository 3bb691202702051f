// Stand-in for the survey SDK's offer model (not on any registry): one entry of the host's "offers"
// list, read by Gson.
package com.adscendmedia.sdk.rest.model;

public class Offer {
    public String id;
    public String name;
    public String reward;
    public String iconURL;
    public String clickURL;
    /** True for offers that belong to a rewarded video. */
    public boolean video;

    public boolean isVideoAssociatedOffer() {
        return video;
    }
}
