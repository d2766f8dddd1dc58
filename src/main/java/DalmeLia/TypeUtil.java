package DalmeLia;

import java.sql.Types;

/**
 * Data type names of scripts and OData.
 */
public class TypeUtil {
    // The java.sql.Types code of an OData type; anything else is text.
    public static int toSqlType(String edmType) {
        switch (String.valueOf(edmType)) {
            case "Edm.Int32":
                return Types.INTEGER;
            case "Edm.Int64":
                return Types.BIGINT;
            case "Edm.Boolean":
                return Types.BOOLEAN;
            case "Edm.Double":
                return Types.DOUBLE;
            case "Edm.DateTimeOffset":
                return Types.TIMESTAMP;
            default:
                return Types.VARCHAR;
        }
    }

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
