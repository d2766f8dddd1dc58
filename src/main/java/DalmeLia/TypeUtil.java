package DalmeLia;

/**
 * Data type names of scripts and OData.
 */
public class TypeUtil {
    // Maps a script data type (xs:type) to its OData type; OData type names are returned as given.
    public static String toEdmType(String type) {
        if (type == null || type.startsWith("Edm.")) {
            return type;
        }
        switch (type.toLowerCase()) {
            case "int":
            case "integer":
                return "Edm.Int32";
            case "long":
                return "Edm.Int64";
            case "bool":
            case "boolean":
                return "Edm.Boolean";
            case "datetime":
                return "Edm.DateTimeOffset";
            case "date":
                return "Edm.Date";
            case "double":
                return "Edm.Double";
            case "decimal":
                return "Edm.Decimal";
            default:
                return "Edm.String";
        }
    }
}
