// Stand-in for the offer and video SDK's click result (the SDK is not served by any registry):
// the pages a tracked click passed through, with their alerts and popups, sent as JSON.
package com.ayetstudios.publishersdk.messages;

import java.util.ArrayList;

public final class ResultStruct {
    public static final class Page {
        private final String url;
        public final ArrayList<String> statuses = new ArrayList<>();
        public final ArrayList<String> popups = new ArrayList<>();

        public Page(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public ArrayList<Page> pages = new ArrayList<>();
    public int numRedirects;
}
