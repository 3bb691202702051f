package unnamed;

import com.google.gson.Gson;

/**
 * Gson as the offer and video SDK calls it: the type comes before the JSON text.
 */
public final class JsonMapper {
    /**
     * The type comes first here, the reverse of Gson's own fromJson argument order.
     */
    private final Gson gson = new Gson();

    public final String toJson(Object value) {
        return gson.toJson(value);
    }

    public final Object fromJson(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }
}
