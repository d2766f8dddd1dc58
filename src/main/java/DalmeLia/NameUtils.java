package DalmeLia;

/**
 * Helpers for table names.
 */
public class NameUtils {
    // Table names compare in any letter case.
    public static String normalizeTableName(String tableName) {
        // Compare only normalized names: "Orders" and "ORDERS" both become "orders".
        return StringUtil.toLowerCase(tableName);
    }
}
