package DalmeLia;

import java.util.HashSet;
import java.util.Set;

/**
 * Finds the tables of a query in the connection's schema, reading the schema of the connector's tables once when
 * the connection has none yet.
 */
public class TableResolver {
    // The values of a schema row that the queries read of a column.
    private static final String[] COLUMN_VALUES = { "IsKey", "DataTypeName", "other:internalcolumnname",
            "other:reflectvalue", "other:iscollection", "other:supportedoperators", "other:supportsfilter" };

    /**
     * The table of that name, with its columns; when required, a table that is not in the schema fails.
     */
    public static EntityTable resolve(ConnectionSettings connection, RequestContext parameters, AuthRequest request,
            String catalog, String schema, String table, boolean required) throws AuthException {
        if (connection.getTable(table) == null) {
            readSchema((BaseConnector) connection);
        }
        if (connection.getTable(table) == null && required) {
            throw ErrorFactory.settingsError(new ErrorDetails.ErrorDetailsBuilder().message("Table {0} was not found.", table).build());
        }
        return connection.getTable(table);
    }

    // Builds the schema of the connector's tables and adds each table with its columns to the connection; a table
    // the connection has already is kept as it is.
    private static void readSchema(BaseConnector connector) throws AuthException {
        ActionParameters options = new ActionParameters();
        options.set("connection", connector);
        new PlannerDataSource().buildSchema(options);
        Set<String> added = new HashSet<String>();
        for (RowData row : options.getRows()) {
            String name = row.getValue("TableName");
            if (connector.getTable(name) == null) {
                EntityInfo[] entries = connector.readEntries(null, null, name);
                connector.addTable(new EntityTable(entries.length > 0 ? entries[0] : connector.readAll(null, null, name)[0]));
                added.add(name);
            } else if (!added.contains(name)) {
                continue;
            }
            Item column = new Item(row.getValue("ColumnName"), TypeUtil.toSqlType(row.getValue("DataTypeName")), true);
            for (String value : COLUMN_VALUES) {
                if (row.getValue(value) != null) {
                    column.setProperty(value, row.getValue(value));
                }
            }
            connector.getTable(name).addColumn(column);
        }
    }

    // The key of the table in the schema: its schema, as there is one catalog.
    public static String getTableKey(ConnectionSettings connection, AuthRequest request, EntityTable table) {
        return table.getSchema();
    }

    // The name a column has in the service's answers.
    public static String getQualifiedName(Item column) {
        String internal = column.getProperty("other:internalcolumnname");
        return PropertyUtils.isNullOrEmpty(internal) ? column.getName() : internal;
    }
}
