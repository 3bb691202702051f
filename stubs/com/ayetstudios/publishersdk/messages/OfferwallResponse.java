// Stand-in for the offer and video SDK's offer wall content (the SDK is not served by any
// registry): the offers that its host lists for the user.
package com.ayetstudios.publishersdk.messages;

import java.util.ArrayList;

public final class OfferwallResponse {
    public static final class Offer {
        public int id;
        public String name;
        public int payout;
        public String url;
    }

    public ArrayList<Offer> offers = new ArrayList<>();
}
