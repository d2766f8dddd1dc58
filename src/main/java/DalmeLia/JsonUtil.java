package DalmeLia;

import java.util.Collection;
import org.json.JSONArray;

/**
 * Writes JSON text.
 */
public final class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();

    private JsonUtil() {
    }

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Serializes the items as a JSON array of their text.
     */
    public String serialize(Collection<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(String.valueOf(item));
        }
        return array.toString();
    }
}
