package DalmeLia;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSON document, parsed from its text while active, and queried by path
 * ("$", ".name" and "[index]" steps).
 */
public class SqlQuery {
    private static final Pattern STEP = Pattern.compile("\\.([^.\\[]+)|\\[(\\d+)\\]");

    private final Properties settings = new Properties();
    private boolean active;
    private Object document;

    /**
     * @param config a setting to apply, or null
     */
    public SqlQuery(String config) {
        if (config != null) {
            config(config);
        }
    }

    /**
     * Sets a setting given as "name=value".
     */
    public void config(String setting) {
        int eq = setting.indexOf('=');
        settings.setProperty(setting.substring(0, eq), setting.substring(eq + 1));
    }

    public void reset() {
        settings.clear();
        active = false;
        document = null;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setInput(String json) {
        if (active) {
            document = new JSONTokener(json).nextValue();
        }
    }

    /**
     * Returns the JSON value at the path, or null when there is none.
     */
    public Object select(String path) {
        Object node = document;
        Matcher step = STEP.matcher(path);
        step.region(path.startsWith("$") ? 1 : 0, path.length());
        while (node != null && step.lookingAt()) {
            if (step.group(1) != null) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(step.group(1)) : null;
            } else {
                node = node instanceof JSONArray ? ((JSONArray) node).opt(Integer.parseInt(step.group(2))) : null;
            }
            step.region(step.end(), path.length());
        }
        return node;
    }
}
