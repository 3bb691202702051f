package support;

import java.util.HashMap;
import java.util.Map;

/**
 * Base URLs of the offer wall's placements: "ofw" the offer wall, "installs" the install reports.
 * Their host is one setting, the system property "velvobex.offerwall".
 */
public final class UrlRegistry {
    public static final UrlRegistry INSTANCE = new UrlRegistry();

    public final Map<String, String> urls = new HashMap<>();

    private UrlRegistry() {
        // Read once, when INSTANCE is created; setting the property after that changes nothing.
        String base = System.getProperty("velvobex.offerwall", "http://localhost:8090/");
        urls.put("ofw", base + "mobile");
        urls.put("installs", base + "installs/v2");
    }
}
