package obroro.sdk.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import javax.net.ssl.HttpsURLConnection;

import util.NameUtils;

public class SdkBase {

    public String logTag = NameUtils.makeLogTag(getClass().getSimpleName());

    /**
     * Builds the User-Agent as "<app label> Obroro-SDK (Android/<device>)", with the platform
     * changed to Android-UNITY in Unity mode. Call it before connecting.
     */
    public final void applyUserAgent(Context context, HttpsURLConnection urlConnection) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        // Falls back to "Unknown" when the package lookup fails. A styled label is sent as its
        // plain text.
        String appName = (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown").toString();
        String format;

        if ( ObroroClient.unityMode ) {
            format = "%s Obroro-SDK (Android-UNITY/%s)";
        } else {
            format = "%s Obroro-SDK (Android/%s)";
        }

        urlConnection.setRequestProperty("User-Agent", String.format(format, appName, getDeviceName()));

        Log.d(logTag, "User-Agent: " + urlConnection.getRequestProperty("User-Agent"));
    }

    /**
     * Capitalizes the first letter after any whitespace. Other characters are left alone, so
     * "sAMSUNG gt" becomes "SAMSUNG Gt".
     */
    public static String toTitleCase(String s) {

        // Empty and null inputs are returned as they are.
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        boolean space = true;
        StringBuilder builder = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Space means that next character has to start from uppercase letter
            if (space && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                space = false;
            }
            // Set the flag to true if current character is whitespace.
            else if (Character.isWhitespace(c)) {

                space = true;
            }

            builder.append(c);
        }

        return builder.toString();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already starts with the manufacturer is not prefixed, so "Samsung" with
        // "Samsung SM" gives "Samsung SM", not "Samsung Samsung SM".
        if (model.startsWith(manufacturer)) {
            return toTitleCase(model);
        } else if (manufacturer.equalsIgnoreCase("HTC")) {
            // make sure "HTC" is fully capitalized.
            return "HTC " + model;
        } else {
            // Only the manufacturer is title-cased. The model keeps the case it has in Build.
            return toTitleCase(manufacturer) + " " + model;
        }
    }
}
