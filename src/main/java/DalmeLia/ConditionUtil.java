package DalmeLia;

import java.util.Hashtable;

/**
 * Helpers for conditions and the hrefs they fill in.
 */
public class ConditionUtil {
    /**
     * Parses an href with a {key} placeholder into "keyname", the name of the key, and "keyspecifiedhref", the href
     * the key value is filled into; when resolve is true a relative href is taken against the context's url.
     */
    public static Hashtable<String, String> parseHref(RequestContext context, String href, boolean resolve) {
        Hashtable<String, String> parts = new Hashtable<String, String>();
        if (resolve && !href.contains("://")) {
            href = context.get("url") + href;
        }
        int start = href.indexOf('{');
        int end = href.indexOf('}', start);
        if (start >= 0 && end > start) {
            parts.put("keyname", href.substring(start + 1, end));
        }
        parts.put("keyspecifiedhref", href);
        return parts;
    }
}
