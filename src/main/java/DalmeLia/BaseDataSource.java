package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the schema of a connector's tables from its OData service's $metadata: one row per column, with the
 * properties of the table's entity type as columns, structured properties flattened with '_' and navigation
 * properties as &lt;name&gt;_id.
 */
public abstract class BaseDataSource {
    /** The options the rows are written to. */
    protected ActionParameters params;
    /** The request settings of the service (url, odataversion, ...). */
    protected AuthRequest requestContext;
    /** The connector under "connection" of the options. */
    protected BaseConnector connector;
    protected String[] readOnlyTables = new String[0];
    /** The columns of the entity being written. */
    protected List<ColumnSpec> pendingColumns = new ArrayList<ColumnSpec>();
    protected boolean supportsPaging = true;
    protected boolean supportsOrderBy = true;
    protected boolean supportsSelect = true;
    protected boolean supportsCount = true;
    private EntityInfo[] entities = new EntityInfo[0];

    /** The path of the service below its url. */
    protected abstract String getSourceName();

    /** Writes the schema of the tables to the options, one row per column. */
    public abstract void buildSchema(ActionParameters options) throws ActionException;

    protected void initialize(ActionParameters options) throws ActionException {
        params = options;
        connector = (BaseConnector) options.getObject("connection");
        requestContext = options.createRequest();
    }

    // The entities whose columns finish() writes; the connector's views among them are read-only tables.
    protected void prepareEntities(EntityInfo[] entities) {
        this.entities = entities;
        List<String> views = new ArrayList<String>();
        for (EntityInfo entity : entities) {
            if ("view".equals(entity.getValue("kind")))
                views.add(entity.getName());
        }
        readOnlyTables = views.toArray(new String[0]);
    }

    // Reads the service's $metadata and writes the columns of each prepared entity's type.
    protected void finish(ActionParameters options) throws ActionException {
        AuthRequest request = options.createRequest();
        PropertyUtils.copyProperties(requestContext, request, true);
        request.set("url", requestContext.get("url") + getSourceName() + "$metadata");
        SchemaRoot schema = ODataHandlerBase.parseMetadata(options, request);

        for (EntityInfo entity : entities) {
            for (NamespaceDef namespace : schema.namespaces) {
                EntityType type = namespace.entityTypes.get(entity.getValue("entity"));
                if (type != null)
                    addEntityColumns(schema, options, entity.getName(), type, namespace, null, type.name);
            }
        }
    }

    protected void addEntityColumns(SchemaRoot schema, ActionParameters options, String entityName, EntityType edmEntityType,
                                    NamespaceDef namespace, Options actionspec, String qualifier) throws ActionException {
        addColumns(schema, entityName, edmEntityType, edmEntityType, "");
        for (ColumnSpec column : pendingColumns)
            writeColumn(options, column);
        pendingColumns.clear();
    }

    private void addColumns(SchemaRoot schema, String tableName, EntityType edmEntityType, EntityType type, String path)
            throws ActionException {
        for (PropertyDef property : type.properties) {
            if (property.isNavigation) {
                ColumnSpec column = buildColumnDescriptor(schema, tableName, edmEntityType, property, path,
                        property.name + "_id", "Edm.String", null);
                column.navProperty = property.name;
                pendingColumns.add(column);
            } else if (property.type != null && !property.isCollection && property.type.properties.size() > 0) {
                addColumns(schema, tableName, edmEntityType, property.type, path + property.name + ".");
            } else {
                pendingColumns.add(buildColumnDescriptor(schema, tableName, edmEntityType, property, path, property.name,
                        property.typeName, null));
            }
        }
    }

    // A column named by its path, '.' written as '_'; the keys of the entity type are key columns.
    protected ColumnSpec buildColumnDescriptor(SchemaRoot schema, String tableName, EntityType edmEntityType, PropertyDef entity,
                               String pathQualifier, String columnName, String columnDataTypeName, String annotations)
            throws ActionException {
        ColumnSpec column = new ColumnSpec();
        column.table = tableName;
        column.name = (pathQualifier + columnName).replace('.', '_');
        column.sourceName = column.name;
        column.dataType = columnDataTypeName;
        column.isKeyColumn = pathQualifier.isEmpty() && edmEntityType.keys.contains(columnName);
        column.isCollection = entity.isCollection && !entity.isNavigation;
        return column;
    }

    // Lets a data source change a column, or put values of its own, before the column is written.
    protected void adjustColumn(ColumnSpec column) throws ActionException {
    }

    private void writeColumn(ActionParameters options, ColumnSpec column) throws ActionException {
        adjustColumn(column);
        options.put("TableName", column.table);
        options.put("ColumnName", column.name);
        options.put("DataTypeName", mapDataType(column.dataType));
        options.put("other:datasourcedatatype", column.dataType);
        options.put("IsKey", String.valueOf(column.isKeyColumn));
        if (column.isReadOnly)
            options.put("IsReadOnly", "true");
        options.put("other:internalcolumnname", column.sourceName);
        options.put("other:navproperty", column.navProperty);
        if (column.isLookup)
            options.put("other:reflectvalue", "true");
        if (column.isCollection)
            options.put("other:iscollection", "true");
        options.put("other:supportsorderby", String.valueOf(supportsOrderBy));
        options.put("other:supportsselect", String.valueOf(supportsSelect));
        options.put("other:supportspaging", String.valueOf(supportsPaging));
        options.put("other:supportscount", String.valueOf(supportsCount));
        if (column.attributes != null) {
            for (String name : column.attributes.keySet())
                options.put(name, column.attributes.get(name));
        }
        options.finish();
    }

    // The OData primitive types stay; enumerations, structured types and collections are read as Edm.String.
    protected String mapDataType(String edmType) {
        return edmType != null && edmType.startsWith("Edm.") ? edmType : "Edm.String";
    }
}
