// Stand-in for the survey SDK's survey model (not on any registry): one entry of the host's
// "surveys" list, read by Gson.
package com.adscendmedia.sdk.rest.model;

public class Survey {
    public String title;
    public String reward;
    /** Minutes the survey takes. */
    public int time;
    public String clickURL;
}
