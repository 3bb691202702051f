// Stand-in for the offer and video SDK's user data message (the SDK is not served by any
// registry): the reply of its init and refresh requests, read with Gson.
package com.ayetstudios.publishersdk.messages;

public final class SdkUserData {
    private String status;
    private String message;
    private int payload_al = -1;
    private int payload_ct = -1;
    private int payload_pt = -1;
    private int payload_rt = -1;
    private int payload_vr = -1;
    private int payload_vt = -1;
    private int rewarded_video_currency_amount;
    private int available_currency;
    private int spent_currency;
    private int pending_currency;
    private boolean checkRetention;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getPayload_al() {
        return payload_al;
    }

    public int getPayload_ct() {
        return payload_ct;
    }

    public int getPayload_pt() {
        return payload_pt;
    }

    public int getPayload_rt() {
        return payload_rt;
    }

    public int getPayload_vr() {
        return payload_vr;
    }

    public int getPayload_vt() {
        return payload_vt;
    }

    public void setPayload_al(int value) {
        payload_al = value;
    }

    public void setPayload_ct(int value) {
        payload_ct = value;
    }

    public void setPayload_pt(int value) {
        payload_pt = value;
    }

    public void setPayload_rt(int value) {
        payload_rt = value;
    }

    public void setPayload_vr(int value) {
        payload_vr = value;
    }

    public void setPayload_vt(int value) {
        payload_vt = value;
    }

    public int getRewarded_video_currency_amount() {
        return rewarded_video_currency_amount;
    }

    public int getAvailable_currency() {
        return available_currency;
    }

    public int getSpent_currency() {
        return spent_currency;
    }

    public int getPending_currency() {
        return pending_currency;
    }

    public boolean isCheckRetention() {
        return checkRetention;
    }
}
