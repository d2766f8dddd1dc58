package DalmeLia;

/**
 * String matching helpers.
 */
public class StringMatcher {
    /**
     * Tells whether the name matches the pattern, where '*' stands for any run of characters and '?' for one.
     */
    public static boolean matchesWildcard(String name, String pattern) {
        return matchesFrom(name, 0, pattern, 0);
    }

    /**
     * A name in the form names are compared in: lower case.
     */
    public static String normalize(String name) {
        return StringUtil.toLowerCase(name);
    }

    /**
     * The URL of the request being served on this thread, or "" when there is none.
     */
    public static String getRequestUrl() {
        RequestScope scope = RequestScope.current();
        return scope == null ? "" : scope.getUrl();
    }

    public static boolean isNullOrEmpty(String s) {
        return StringUtil.isNullOrEmpty(s);
    }

    private static boolean matchesFrom(String name, int n, String pattern, int p) {
        while (p < pattern.length()) {
            char c = pattern.charAt(p);
            if (c == '*') {
                for (int i = n; i <= name.length(); i++) {
                    if (matchesFrom(name, i, pattern, p + 1)) {
                        return true;
                    }
                }
                return false;
            }
            if (n >= name.length() || (c != '?' && c != name.charAt(n))) {
                return false;
            }
            n++;
            p++;
        }
        return n == name.length();
    }
}
