package androidx.activity;

/**
 * The app's API addresses, read by index (the shrinker moved this table here). Every address
 * starts with one setting, the system property "velvobex.api", which points the app at its server.
 */
public final class n_2 {
    public static final String BASE = System.getProperty("velvobex.api", "http://localhost:8089/");

    public static final String[] h = new String[48];

    static {
        h[0] = BASE + "api/login";
        h[1] = BASE + "api/signup";
        h[2] = BASE + "api/forgot_password";
        h[3] = BASE + "api/point_history";
        h[4] = BASE + "api/checkin";
        h[5] = BASE + "api/redeem/";
        h[6] = BASE + "api/store/";
        h[7] = BASE + "help/";
        h[8] = BASE + "api/checkin_collect";
        h[15] = BASE + "api/email";
        h[16] = BASE + "api/important_check";
        h[19] = BASE + "api/invite_code";
        h[20] = BASE + "api/invite_redeem";
        h[21] = BASE + "api/points";
        h[22] = BASE + "api/change_password";
        h[24] = BASE + "api/orders";
        h[36] = BASE + "api/trade_url";
        h[47] = BASE + "api/delete_account";
    }
}
