package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered rewrite rules.
 */
public final class RuleRegistry {
    /** Rules whose rewrites are always kept, valid or not. */
    public static final List<Rule> defaultRules = new ArrayList<>();

    private RuleRegistry() {
    }
}
