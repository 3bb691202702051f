// Stand-in for the survey SDK's offer category (not on any registry): one entry of the host's
// category list, read by Gson.
package com.adscendmedia.sdk.rest.model;

public class Category {
    public String id;
    public String name;
}
