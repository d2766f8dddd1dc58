package DalmeLia;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a JSON document by paths below /json, such as /json/requests[0]/id: a name[n] step is the n-th object of
 * the array name. Objects and arrays along a path are made as needed.
 */
public class JsonBuilder {
    private final JSONObject root = new JSONObject();

    public void set(String path, String value, JsonType type) {
        String[] steps = path.substring("/json/".length()).split("/");
        JSONObject node = root;
        for (int i = 0; i < steps.length - 1; i++) {
            int bracket = steps[i].indexOf('[');
            if (bracket < 0) {
                node = child(node, steps[i]);
                continue;
            }
            String name = steps[i].substring(0, bracket);
            int index = Integer.parseInt(steps[i].substring(bracket + 1, steps[i].length() - 1));
            JSONArray array = node.optJSONArray(name);
            if (array == null) {
                node.put(name, array = new JSONArray());
            }
            if (array.optJSONObject(index) == null) {
                array.put(index, new JSONObject());
            }
            node = array.getJSONObject(index);
        }
        node.put(steps[steps.length - 1], value);
    }

    private static JSONObject child(JSONObject node, String name) {
        if (node.optJSONObject(name) == null) {
            node.put(name, new JSONObject());
        }
        return node.getJSONObject(name);
    }

    @Override
    public String toString() {
        return root.toString();
    }
}
