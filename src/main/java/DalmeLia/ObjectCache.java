package DalmeLia;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept for later queries by their key, such as the label names of a plan.
 */
public class ObjectCache {
    private final Map<String, Object> map = Collections.synchronizedMap(new HashMap<String, Object>());

    public Map<String, Object> getMap() {
        return this.map;
    }
}
