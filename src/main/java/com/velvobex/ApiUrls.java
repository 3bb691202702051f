package com.velvobex;

/**
 * The app's API addresses, read by index. Every address starts with one setting, the system
 * property "velvobex.api", which points the app at its server.
 */
public final class ApiUrls {
    /**
     * Read once at class load, so setting the property later has no effect. The value must end
     * with a slash.
     */
    public static final String BASE = System.getProperty("velvobex.api", "http://localhost:8089/");

    /**
     * Indexes with no entry below stay null. Callers must use only the assigned ones.
     */
    public static final String[] URL = new String[48];

    static {
        URL[0] = BASE + "api/login";
        URL[1] = BASE + "api/signup";
        URL[2] = BASE + "api/forgot_password";
        URL[3] = BASE + "api/point_history";
        URL[4] = BASE + "api/checkin";
        URL[5] = BASE + "api/redeem/";
        URL[6] = BASE + "api/store/";
        // Callers append a page number, e.g. help/3.
        URL[7] = BASE + "help/";
        URL[8] = BASE + "api/checkin_collect";
        URL[15] = BASE + "api/email";
        URL[16] = BASE + "api/important_check";
        URL[19] = BASE + "api/invite_code";
        URL[20] = BASE + "api/invite_redeem";
        URL[21] = BASE + "api/points";
        URL[22] = BASE + "api/change_password";
        URL[24] = BASE + "api/orders";
        URL[36] = BASE + "api/trade_url";
        URL[47] = BASE + "api/delete_account";
    }
}
