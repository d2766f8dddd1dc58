package DalmeLia;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Planner specific data source that builds the schema from the service metadata and adds the extra columns and
 * supported operators needed by the Planner tables.
 */
public class PlannerDataSource extends BaseDataSource implements ConfigurableAction {
    /** Schema seen while adding entity columns; used to emit the remaining entities afterwards. */
    private SchemaRoot rootContext = null;
    /** Entity type names of all entities read from the connector. */
    private Hashtable<String, String> entityNames = new Hashtable<>();
    /** Entities that still have to be emitted after the schema has been built. */
    private List<EntityInfo> unmatchedEntities = new ArrayList<>();
    /** Entities whose columns have not been added yet. */
    private List<EntityInfo> entitiesToProcess = new ArrayList<>();
    /** Supported operators keyed by "Table.Column". */
    private static Hashtable<String, OperatorSet> operatorsByColumn = new Hashtable<>();

    static {
        // Fills the static operator table once, when the class loads; every instance shares it.
        initOperatorTable();
    }

    /**
     * Read the schema from Microsoft Planner.
     *
     * @param options result set in which to write the schema information.
     * @throws ActionException wrapped exception.
     */
    @Override
    public void buildSchema(ActionParameters options) throws ActionException {
        super.initialize(options);

        PlannerAuthConnector.configureSettings(requestContext, connector);

        try {
            // Each entry from readEntries is queued both for column output and for the final emit
            // pass. entityNames is used as a set, so its values are empty. Hashtable rejects null
            // keys, so an entry with no "entity" value throws here and is rethrown wrapped below.
            for (EntityInfo entity : connector.readEntries(null,null,null)) {
                unmatchedEntities.add(entity);
                entitiesToProcess.add(entity);

                entityNames.put(entity.getValue("entity"), "");
            }

            // Entries from readAll are filtered below, while prepareEntities sees the whole list,
            // including entries without an entity type.
            EntityInfo[] allEntityList = connector.readAll(null,null,null);

            prepareEntities(allEntityList);

            for (EntityInfo entity : allEntityList) {
                if (! StringUtil.isNullOrEmpty(entity.getValue("entity"))) {

                    // Users entries are not emitted as remaining entities.
                    if (!StringUtil.equalsIgnoreCase("Users", entity.getName()))
                        unmatchedEntities.add(entity);
                    // Users entries still get their columns through addEntityColumns; only the
                    // final emit pass skips them.
                    entitiesToProcess.add(entity);

                    entityNames.put(entity.getValue("entity"), "");
                }
            }
        }
        catch (Exception ex) {
            // Any failure while reading entries, including a null key, ends the build as a wrapped
            // ActionException.
            throw ErrorFactory.wrap(ex);
        }

        // GroupMembers columns come from a resource file, not from the service metadata.
        loadResourceColumns("GroupMembers", "GroupMembersInternal.rsd");

        // All four flags are cleared before super.finish, so they are already false when the base
        // completes the schema.
        supportsPaging = false;
        supportsOrderBy = false;
        supportsSelect = false;
        supportsCount = false;

        // rootContext is set only inside addEntityColumns. If no call has happened by the time
        // emitRemainingEntities runs, it writes nothing.
        super.finish(options);

        // Adds the columns of entities that have not been written yet.
        emitRemainingEntities(options);
    }

    /**
     * Loads the column definitions of a resource file and writes its data and input columns for the given table.
     * Errors are ignored.
     *
     * @param tableName table the columns belong to.
     * @param resourceName resource file holding the column definitions.
     */
    private void loadResourceColumns(String tableName, String resourceName) {
        // Every error is swallowed. A missing or unreadable resource leaves the table without
        // columns and raises no error.
        try {
            ResourceLoader loader = new ResourceLoader(connector, null);

            // Rows whose info:type is null or anything other than "data" or "input" (any case) are
            // skipped.
            for (RowData definition : loader.readEntries(loader.loadResource(resourceName))) {
                String type = definition.getValue("info:type");
                if (type != null && (type.equalsIgnoreCase("data") || type.equalsIgnoreCase("input"))) {
                    // The target is the params field, not an argument. Missing reflectvalue and
                    // isvalidinwhere values count as false.
                    writeColumnDetails(params,
                            tableName,
                            definition.getValue("info:name"),
                            definition.getValue("info:datatype"),
                            definition.getValue("info:iskey"),
                            definition.getValue("other:internalcolumnname"),
                            StringUtil.toBoolean(definition.getValue("other:reflectvalue"), false),
                            definition.getValue("other:includeinpostdata"),
                            StringUtil.toBoolean(definition.getValue("other:isvalidinwhere"), false),
                            definition.getValue("other:navproperty"),
                            definition.getValue("info:references"),
                            definition.getValue("other:supportsfilter"),
                            definition.getValue("other:internaldatatype"));
                }
            }

        }
        catch (Exception ex) {
        }
    }

    /**
     * Write a single read-only column and its metadata to the result set.
     *
     * @param options Result set in which to write schema information.
     * @param tableName table the column belongs to.
     * @param columnName used in metadata
     * @param datatypeName used in metadata
     * @param isKey used in metadata
     * @param internalColumnName used in metadata
     * @param selectDataValue used in metadata
     * @param postedDataName not written
     * @param inWhereOnly not written
     * @param navproperty used in metadata
     * @param references used in metadata
     * @param hasFilter not written
     * @param internalDataType used in metadata
     */
    private void writeColumnDetails(ActionParameters options,
                                   String tableName,
                                   String columnName,
                                   String datatypeName,
                                   String isKey,
                                   String internalColumnName,
                                   boolean selectDataValue,
                                   String postedDataName,
                                   boolean inWhereOnly,
                                   String navproperty,
                                   String references,
                                   String hasFilter,
                                   String internalDataType) throws ActionException {
        // Only the arguments put below reach the result set; postedDataName, inWhereOnly and
        // hasFilter are dropped.
        options.put("columnname", columnName);
        options.put("other:datasourcedatatype", datatypeName);
        options.put("other:internaldatatype", internalDataType);

        options.put("iskey", isKey);

        options.put("other:internalcolumnname", internalColumnName);

        options.put("References", references);

        // The key is case-sensitive "Table.Column", for example "Groups.mail". Columns without an
        // entry, or with an empty operator list, get no supportedoperators value.
        if (operatorsByColumn.containsKey(tableName + "." + columnName)) {
            OperatorSet o = operatorsByColumn.get(tableName + "." + columnName);
            if (!StringUtil.isNullOrEmpty(o.operators)) {
                options.put("other:supportedoperators", o.operators);
            }
        }

        // Resource-defined columns can never be ordered by.
        options.put("other:supportsorderby", "false");

        if (selectDataValue)
            options.put("other:reflectvalue", "true");

        options.put("TableName", tableName);

        options.put("other:navproperty", navproperty);

        options.put("DataTypeName", mapDataType(TypeUtil.toEdmType(datatypeName)));

        // Every column written here is read-only, whatever readOnlyTables holds.
        options.put("IsReadOnly", "true");

        options.finish();
    }

    /**
     * Populates the map between "Table.PropertyName" and the supported operators.
     */
    private static void initOperatorTable() {
        // Keys must match the table and column names exactly, case included; both "planId" and
        // "PlanId" occur. Each value is a comma-separated list passed on unchanged. A repeated key
        // would replace the earlier entry.
        operatorsByColumn.put("Groups.classification", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Groups.id", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.displayName", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Groups.hasMembersWithLicenseErrors", new OperatorSet("=, IN, NOT IN"));
        operatorsByColumn.put("Groups.isAssignableToRole", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.mail", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Groups.mailEnabled", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.membershipRuleProcessingState", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.mailNickname", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Groups.onPremisesLastSyncDateTime", new OperatorSet("=, >=, <=, IN"));
        operatorsByColumn.put("Groups.membershipRule", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Groups.onPremisesSecurityIdentifier", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.onPremisesSyncEnabled", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.proxyAddresses", new OperatorSet("LIKE"));
        operatorsByColumn.put("Groups.renewedDateTime", new OperatorSet("=, >=, <=, IN"));
        operatorsByColumn.put("Groups.securityEnabled", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.uniqueName", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.preferredLanguage", new OperatorSet("=, IN"));
        operatorsByColumn.put("Groups.createdDateTime", new OperatorSet("=, >=, <=, IN"));
        operatorsByColumn.put("Groups.expirationDateTime", new OperatorSet("=, >=, <=, IN"));
        operatorsByColumn.put("Groups.onPremisesSamAccountName", new OperatorSet("=, IN"));

        operatorsByColumn.put("Users.accountEnabled", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.city", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.country", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.createdDateTime", new OperatorSet("=, >=, <=, IN"));
        operatorsByColumn.put("Users.department", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.displayName", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.employeeId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.givenName", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.imAddresses", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.isResourceAccount", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.jobTitle", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.mail", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.mailNickname", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.onPremisesImmutableId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.onPremisesLastSyncDateTime", new OperatorSet("=, >=, <=, IN"));
        operatorsByColumn.put("Users.onPremisesSecurityIdentifier", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.onPremisesSyncEnabled", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.otherMails", new OperatorSet("LIKE"));
        operatorsByColumn.put("Users.state", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.surname", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.userPrincipalName", new OperatorSet("=, IN, LIKE"));
        operatorsByColumn.put("Users.userType", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.id", new OperatorSet("=, IN"));
        operatorsByColumn.put("Users.employeeHireDate", new OperatorSet("=, >=, <=, IN"));

        operatorsByColumn.put("Tasks.UserId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Tasks.TaskId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Tasks.planId", new OperatorSet("=, IN, IS_NOT"));
        operatorsByColumn.put("Tasks.bucketId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Tasks.assigneePriority", new OperatorSet("="));
        operatorsByColumn.put("Tasks.activeChecklistItemCount", new OperatorSet("="));
        operatorsByColumn.put("Tasks.appliedCategories", new OperatorSet("="));
        operatorsByColumn.put("Tasks.assignments", new OperatorSet("="));
        operatorsByColumn.put("Tasks.checklistItemCount", new OperatorSet("="));
        operatorsByColumn.put("Tasks.completedBy_application_displayName", new OperatorSet("="));
        operatorsByColumn.put("Tasks.completedBy_application_id", new OperatorSet("="));
        operatorsByColumn.put("Tasks.completedDateTime", new OperatorSet("="));
        operatorsByColumn.put("Tasks.conversationThreadId", new OperatorSet("=, IS_NOT"));
        operatorsByColumn.put("Tasks.createdBy_application_displayName", new OperatorSet("="));
        operatorsByColumn.put("Tasks.createdBy_application_id", new OperatorSet("="));
        operatorsByColumn.put("Tasks.createdDateTime", new OperatorSet("="));
        operatorsByColumn.put("Tasks.dueDateTime", new OperatorSet("="));
        operatorsByColumn.put("Tasks.hasDescription", new OperatorSet("="));
        operatorsByColumn.put("Tasks.orderHint", new OperatorSet("="));
        operatorsByColumn.put("Tasks.percentComplete", new OperatorSet("="));
        operatorsByColumn.put("Tasks.previewType", new OperatorSet("="));
        operatorsByColumn.put("Tasks.priority", new OperatorSet("="));
        operatorsByColumn.put("Tasks.referenceCount", new OperatorSet("="));
        operatorsByColumn.put("Tasks.startDateTime", new OperatorSet("="));
        operatorsByColumn.put("Tasks.title", new OperatorSet("="));
        operatorsByColumn.put("Tasks.assignedToTaskBoardFormat_id", new OperatorSet("="));
        operatorsByColumn.put("Tasks.bucketTaskBoardFormat_id", new OperatorSet("="));
        operatorsByColumn.put("Tasks.details_id", new OperatorSet("="));
        operatorsByColumn.put("Tasks.progressTaskBoardFormat_id", new OperatorSet("="));

        operatorsByColumn.put("TaskAssignments.PlanId", new OperatorSet("=, IN"));
        operatorsByColumn.put("TaskAssignments.BucketId", new OperatorSet("=, IN"));
        operatorsByColumn.put("TaskAssignments.TaskId", new OperatorSet("=, IN"));
        operatorsByColumn.put("TaskAssignments.AssignedToUser", new OperatorSet("=, IN"));
        operatorsByColumn.put("TaskAssignments.AssignedByUserId", new OperatorSet("="));
        operatorsByColumn.put("TaskAssignments.AssignedByUserName", new OperatorSet("="));
        operatorsByColumn.put("TaskAssignments.AssignedDateTime", new OperatorSet("="));
        operatorsByColumn.put("TaskAssignments.OrderHint", new OperatorSet("="));

        operatorsByColumn.put("Plans.GroupId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Plans.PlanId", new OperatorSet("=, IN, IS_NOT"));
        operatorsByColumn.put("Plans.container_type", new OperatorSet("="));
        operatorsByColumn.put("Plans.container_containerId", new OperatorSet("="));
        operatorsByColumn.put("Plans.container_url", new OperatorSet("="));
        operatorsByColumn.put("Plans.createdBy_application_displayName", new OperatorSet("="));
        operatorsByColumn.put("Plans.createdBy_application_id", new OperatorSet("="));
        operatorsByColumn.put("Plans.createdDateTime", new OperatorSet("="));
        operatorsByColumn.put("Plans.owner", new OperatorSet("="));
        operatorsByColumn.put("Plans.title", new OperatorSet("="));
        operatorsByColumn.put("Plans.details_id", new OperatorSet("="));

        operatorsByColumn.put("Buckets.BucketId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Buckets.planId", new OperatorSet("=, IN"));
        operatorsByColumn.put("Buckets.name", new OperatorSet("="));
        operatorsByColumn.put("Buckets.orderHint", new OperatorSet("="));

        operatorsByColumn.put("TaskDetails.TaskId", new OperatorSet("=, IN"));
        operatorsByColumn.put("TaskDetails.PlanId", new OperatorSet("=, IN"));
        operatorsByColumn.put("TaskDetails.isChecked", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.checklist_lastModifiedBy_application_displayName", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.checklist_lastModifiedBy_application_id", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.lastModifiedDateTime", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.orderHint", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.title", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.description", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.previewType", new OperatorSet("="));
        operatorsByColumn.put("TaskDetails.references", new OperatorSet("="));

        operatorsByColumn.put("PlanDetails.PlanId", new OperatorSet("=, IN"));

        operatorsByColumn.put("TaskComments.conversationId", new OperatorSet("="));
        operatorsByColumn.put("TaskComments.conversationThreadId", new OperatorSet("="));
        operatorsByColumn.put("TaskComments.GroupId", new OperatorSet("="));

        operatorsByColumn.put("GroupMembers.GroupId", new OperatorSet("="));
    }

    /**
     * Writes the columns of the entities that were not emitted yet, looking up their entity types in the
     * remembered schema.
     */
    private void emitRemainingEntities(ActionParameters options) throws ActionException {
        // Nothing is left to emit.
        if (unmatchedEntities.size() == 0)
            return;

        // Without a remembered schema there are no entity types to match, so the remaining
        // entities are not written.
        if (rootContext != null) {
            for (NamespaceDef namespace : rootContext.namespaces) {
                Enumeration<String> entityTypeKeys = namespace.entityTypes.keys();
                while (entityTypeKeys.hasMoreElements()) {
                    String entityTypeName = entityTypeKeys.nextElement();
                    EntityType entityType = namespace.entityTypes.get(entityTypeName);

                    // Entity types never read from the connector are skipped.
                    if (entityNames.containsKey(entityType.name)) {

                        // More than one remaining entity can share an entity type, so the whole
                        // list is scanned for each type.
                        for (int i = 0; i < unmatchedEntities.size(); i++) {
                            if (entityType.name.equals(unmatchedEntities.get(i).getValue("entity"))) {
                                // This goes through the override below. The base columns are
                                // written only for entries still in entitiesToProcess; the extra
                                // per-type columns are written under this entity's name in any
                                // case.
                                addEntityColumns(rootContext, options, unmatchedEntities.get(i).getName(), entityType,
                                        namespace, null, entityType.name);
                                // Decrementing i keeps the loop on the element that moved into the
                                // removed slot.
                                unmatchedEntities.remove(i--);
                            }
                        }
                    }

                    // This leaves only the current namespace's loop. Later namespaces still start,
                    // but stop after their first entity type.
                    if (unmatchedEntities.size() == 0)
                        break;
                }
            }
        }
    }

    /**
     * Builds a column descriptor; the "checklist." path qualifier is dropped.
     */
    @Override
    protected ColumnSpec buildColumnDescriptor(SchemaRoot schema, String tableName, EntityType edmEntityType, PropertyDef entity,
                               String pathQualifier, String columnName, String columnDataTypeName, String annotations)
            throws ActionException {
        // Only the qualifier "checklist." (any case) is replaced by an empty one; all other
        // qualifiers pass through unchanged.
        if (StringUtil.equalsIgnoreCase(pathQualifier, "checklist."))
            return super.buildColumnDescriptor(schema, tableName, edmEntityType, entity, "", columnName, columnDataTypeName,
                    annotations);

        return super.buildColumnDescriptor(schema, tableName, edmEntityType, entity, pathQualifier, columnName, columnDataTypeName, annotations);
    }

    /**
     * Add the columns for a specified entity type to our result set of schema information.
     *
     * @param schema object in which to find descriptions of entity types used by this method.
     * @param options result set in which to write column information
     * @param entityName the entity to write columns for
     * @param edmEntityType the entity type holding the column information
     * @param namespace the parent object to edmEntityType
     * @param actionspec passed on to the base implementation.
     * @throws ActionException
     */
    @Override
    protected void addEntityColumns(SchemaRoot schema, ActionParameters options, String entityName, EntityType edmEntityType,
                                    NamespaceDef namespace, Options actionspec, String qualifier) throws ActionException {
        // For a known entity type, base columns are written once for every queued entry of that
        // type, under the entry's own name rather than entityName. Entries already written are
        // gone from the queue and are not written again.
        if (entityNames.containsKey(edmEntityType.name)) {
            for (int i = 0; i < entitiesToProcess.size(); i++) {
                if (edmEntityType.name.equals(entitiesToProcess.get(i).getValue("entity"))) {
                    // Retyping CheckList changes the property on the shared entity type object, so
                    // the change stays for every later use of that type.
                    if (StringUtil.equalsIgnoreCase(entitiesToProcess.get(i).getName(), "TaskDetails")) {
                        for (PropertyDef entityField : edmEntityType.properties) {
                            if (StringUtil.equalsIgnoreCase(entityField.name, "CheckList")) {
                                entityField.type = namespace.types.get("microsoft.graph.plannerChecklistItem");
                                break;
                            }
                        }
                    }

                    super.addEntityColumns(schema, options, entitiesToProcess.get(i).getName(), edmEntityType,
                            namespace, actionspec, qualifier);
                    // Cleared after each entry, so pendingColumns left by one base call does not
                    // carry into the next entry.
                    super.pendingColumns.clear();
                    // Removing and decrementing i keeps the scan on the element that moved into
                    // the removed slot.
                    entitiesToProcess.remove(i--);
                }
            }
        } else {
            // Of the unknown entity types only Groups is written.
            if (!entityName.equals("Groups"))
                return;

            super.addEntityColumns(schema, options, entityName, edmEntityType, namespace, actionspec, qualifier);
        }

        // Only the first schema seen is kept; schemas passed in later calls are ignored.
        if (rootContext == null)
            rootContext = schema;

        // Additional columns per entity type.

        if (StringUtil.equalsIgnoreCase(edmEntityType.name, "plannerPlan")) {
            // For plans, GroupId is read from the "owner" field and its value is reflected.
            writeColumn(options, entityName, "GroupId", "Edm.String", "false", "owner", true);
            writeColumn(options, entityName, "PlanId", "Edm.String", "true", "Id", false);
            writeColumn(options, entityName, "Etag", "Edm.String", "false", "@odata.etag", false);
        } else if (StringUtil.equalsIgnoreCase(edmEntityType.name, "plannerPlanDetails")) {
            writeColumn(options, entityName, "PlanId", "Edm.String", "true", "Id", true);
        } else if (StringUtil.equalsIgnoreCase(edmEntityType.name, "plannerTask")) {
            writeColumn(options, entityName, "TaskId", "Edm.String", "true", "id", true);
            writeColumn(options, entityName, "UserId", "Edm.String", "false", "createdBy_user_id", true);
            writeColumn(options, entityName, "Etag", "Edm.String", "false", "@odata.etag", false);

            writeColumn(options, entityName, "GroupId", "Edm.String", "false", "GroupId", true);

            // Labels is added only when the connector's IncludeLabels value reads as true; a
            // missing value counts as false.
            if (StringUtil.toBoolean(connector.getValue("IncludeLabels"), false))
                writeColumn(options, entityName, "Labels", "Edm.String", "false", "labels", false);

            // The TaskAssignments columns use a fixed table name and are written again on every
            // plannerTask call. Several of them have an empty internal column name.
            writeColumn(options, "TaskAssignments", "PlanId", "Edm.String", "true", "", true);
            writeColumn(options, "TaskAssignments", "BucketId", "Edm.String", "false", "", true);
            writeColumn(options, "TaskAssignments", "TaskId", "Edm.String", "true", "Id", true);
            writeColumn(options, "TaskAssignments", "AssignedToUser", "Edm.String", "true", "", false);
            writeColumn(options, "TaskAssignments", "AssignedByUserId", "Edm.String", "false", "assignedBy_user_id", false);
            writeColumn(options, "TaskAssignments", "AssignedByUserName", "Edm.String", "false", "assignedBy_user_displayName", false);
            writeColumn(options, "TaskAssignments", "AssignedDateTime", "Edm.DateTimeOffset", "false", "", false);
            writeColumn(options, "TaskAssignments", "OrderHint", "Edm.String", "false", "", false);
        } else if (StringUtil.equalsIgnoreCase(edmEntityType.name, "plannerBucket")) {
            writeColumn(options, entityName, "BucketId", "Edm.String", "true", "Id", false);
            writeColumn(options, entityName, "Etag", "Edm.String", "false", "@odata.etag", false);
        } else if (StringUtil.equalsIgnoreCase(edmEntityType.name, "user")) {
            writeColumn(options, entityName, "UserId", "Edm.String", "true", "Id", false);
        } else if (StringUtil.equalsIgnoreCase(edmEntityType.name, "plannerTaskDetails")) {
            writeColumn(options, entityName, "PlanId", "Edm.String", "false", "planId", true);
            writeColumn(options, entityName, "TaskId", "Edm.String", "true", "Id", true);
            // CheckListId is a key column with an empty internal column name.
            writeColumn(options, entityName, "CheckListId", "Edm.String", "true", "", false);
        } else if (StringUtil.equalsIgnoreCase(edmEntityType.name, "post")) {
            writeColumn(options, entityName, "GroupId", "Edm.String", "false", "groupId", true);
        }
    }

    /**
     * Write a column to the schema's result set.
     *
     * @param options The result set for the schema object to write to.
     * @param tableName The name of the table to write information about.
     * @param columnName Name of the column to register in the schema result set.
     * @param typeName Column data type name to register on the column.
     * @param isKey Whether the column is part of the key or not.
     * @param pathPrefix internal column name of the column.
     * @param selectDataValue whether the value is reflected.
     */
    private void writeColumn(ActionParameters options, String tableName, String columnName, String typeName,
                             String isKey, String pathPrefix, boolean selectDataValue) throws ActionException {
        // No post-data name, and the where-only, group-by-only and read-only flags are all false.
        writeColumnWithOptions(options, tableName, columnName, typeName, isKey, pathPrefix, selectDataValue, null,
                false, false, false);
    }

    /**
     * Write a column to the schema's result set.
     *
     * @param options The result set for the schema object to write to.
     * @param tableName The name of the table to write information about.
     * @param columnName Name of the column to register in the schema result set.
     * @param typeName Column data type name to register on the column.
     * @param isKey Whether the column is part of the key or not.
     * @param pathPrefix internal column name of the column.
     * @param selectDataValue whether the value is reflected.
     * @param includeInPostData whether or not this column is meant to supply content on inserts and updates
     * @param inWhereOnly whether or not this column is valid in where clauses
     */
    private void writeColumnWithOptions(ActionParameters options, String tableName, String columnName, String typeName,
                                        String isKey, String pathPrefix, boolean selectDataValue,
                                        String includeInPostData, boolean inWhereOnly, boolean isGroupByOnly,
                                        boolean isReadOnly) throws ActionException {
        options.put("ColumnName", columnName);
        options.put("DataTypeName", typeName);

        if (inWhereOnly)
            options.put("other:isvalidinwhere", "true");

        options.put("IsKey", isKey);

        // Tables listed in readOnlyTables are read-only; otherwise the column capabilities are applied.
        if (StringUtil.contains(readOnlyTables, tableName))
            options.put("IsReadOnly", "true");
        else
            ColumnCapabilityTable.applyColumnCapabilities(tableName, columnName, options);

        options.put("other:internalcolumnname", pathPrefix);

        if (!StringUtil.isNullOrEmpty(includeInPostData))
            options.put("other:includeinpostdata", includeInPostData);

        if (selectDataValue)
            options.put("other:reflectvalue", "true");

        options.put("TableName", tableName);

        // Tasks.GroupId can be neither filtered nor selected. These two values, like the operator
        // list below, go to params rather than options.
        if (StringUtil.equalsIgnoreCase(tableName, "Tasks") && StringUtil.equalsIgnoreCase(columnName, "GroupId")) {
            params.put("other:supportsfilter", "false");
            params.put("other:supportsselect", "false");
        }

        // Same case-sensitive "Table.Column" lookup as in writeColumnDetails; columns without an
        // entry get no operators.
        if (operatorsByColumn.containsKey(tableName + "." + columnName)) {
            OperatorSet o = operatorsByColumn.get(tableName + "." + columnName);
            if (!StringUtil.isNullOrEmpty(o.operators)) {
                params.put("other:supportedoperators", o.operators);
            }
        }

        options.finish();
    }

    /**
     * Adjust the column for the Planner tables.
     *
     * @param column The column results to adjust.
     * @throws ActionException
     */
    @Override
    protected void adjustColumn(ColumnSpec column) throws ActionException {
        // No column of Plans supports filtering.
        if (StringUtil.equalsIgnoreCase(column.table, "Plans"))
            params.put("other:supportsfilter", "false");
        else if (StringUtil.equalsIgnoreCase(column.table, "TaskComments")) {
            // These name checks ignore case, while the operator lookup below needs an exact match;
            // for example, ConversationId does not match the key TaskComments.conversationId.
            if (StringUtil.equalsIgnoreCase(column.name, "ConversationThreadId"))
                column.isLookup = true;
            else if (StringUtil.equalsIgnoreCase(column.name, "ConversationId")) {
                // ConversationId is read from the source field "Id" and becomes the key.
                column.sourceName = "Id";
                column.isKeyColumn = true;
            }
        }

        if (operatorsByColumn.containsKey(column.table + "." + column.name)) {
            OperatorSet o = operatorsByColumn.get(column.table + "." + column.name);
            if (!StringUtil.isNullOrEmpty(o.operators)) {
                params.put("other:supportedoperators", o.operators);
            }
        }

        // Replaces any attributes the column already had, so only IsStandardColumn remains.
        column.attributes = new Hashtable<String, String>();
        column.attributes.put("IsStandardColumn", "true");

        // Tables listed in readOnlyTables are read-only; otherwise the column capabilities are applied.
        if (StringUtil.contains(readOnlyTables, column.table))
            column.isReadOnly = true;
        else
            ColumnCapabilityTable.applyColumnCapabilities(column.table, column.name, params);

        // Called last, so the base sees every change made above.
        super.adjustColumn(column);
    }

    @Override
    protected String getSourceName() {
        return "";
    }
}
