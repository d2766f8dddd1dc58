/*
 * Decides which extra filter a query on a given table needs: either a raw SQL where-clause for
 * TaskComments or a join to a parent table. buildFilters reads connection properties and the
 * query's criteria, and works out a column prefix when the SQL table name differs from the service
 * table name. It then asks findMatchingKey whether the criteria already supply one of the table's
 * keys listed in PlannerMappings, and adds a parent join only when none is found. The returned
 * list holds at most one filter.
 */
package DalmeLia;

import java.util.ArrayList;
import java.util.List;

public class QueryFilterBuilder extends QueryBuilderBase {
    public QueryFilterBuilder(ConnectionHandle cn, QueryContext qd) {
        super(cn, qd);
    }

    @Override
    public ArrayList<JoinFilter> buildFilters(String sNetTable, String sSqlTable) throws ActionException {
        boolean isGroupNull;
        // True when the connection sets GroupId and the criteria have no groupid. Every
        // group-based branch below requires this to be false.
        isGroupNull = !StringUtil.isNullOrEmpty(connection.getProperty("GroupId")) && !criteria.contains("groupid");
        boolean isUserNull;
        // Same test for UserId; it only gates the join of task entities to Users.
        isUserNull = !StringUtil.isNullOrEmpty(connection.getProperty("UserId")) && !criteria.contains("userid");
        boolean isAzureAD = StringUtil.equalsIgnoreCase(connection.getProperty("authscheme"), "AzureAD");
        boolean bcheckAllUsers = StringUtil.equalsIgnoreCase(connection.getProperty("DefaultUser"), "AllUsers");
        ArrayList<JoinFilter> joinFilters = new ArrayList<>();
        String prefix = "";
        // When the two names differ, ignoring case, criteria columns are also looked up under the
        // normalized SQL table name followed by a dot.
        if (!StringUtil.equalsIgnoreCase(sSqlTable, sNetTable)) {
            prefix = StringUtil.normalizeName(sSqlTable) + ".";
        }

        String normalizedTable = StringUtil.normalizeName(sNetTable);
        List<String> requiredKeys = null;
        // requiredKeys stays null for a table without a mapping. findMatchingKey then returns
        // null, and the table counts as lacking an endpoint key.
        if (PlannerMappings.keysByEntity.containsKey(normalizedTable)) {
            requiredKeys = PlannerMappings.keysByEntity.get(normalizedTable);
        }

        String keyFound = this.findMatchingKey(requiredKeys, prefix);
        boolean hasEndpointKey = keyFound != null;
        // For app-only connections the "$me$" placeholder does not count as a key, so such tables
        // fall through to the parent joins. The short-circuit && keeps a null keyFound from being
        // dereferenced.
        if (PlannerAuthConnector.isAppOnly(this.connection)) {
            hasEndpointKey = hasEndpointKey && !keyFound.equals("$me$");
        }

        // TaskComments never gets a parent join. Instead it gets a subquery that limits comments
        // to the thread and group pairs of tasks that belong to plans. With neither groupid nor
        // conversationthreadid in the criteria, the plans are limited to those with an owner.
        if (StringUtil.equalsIgnoreCase(sNetTable, "TaskComments")) {
            if (!this.criteria.contains(prefix + "groupid") && !this.criteria.contains(prefix + "conversationthreadid") && !isGroupNull) {
                StringBuffer sql = new StringBuffer();
                sql.append("where ([TaskComments].[ConversationThreadId],[TaskComments].[GroupId]) IN ");
                sql.append("(SELECT [Tasks].[ConversationThreadID], [Tasks].[GroupId] from [Tasks] " + "where ([Tasks].[PlanId],[Tasks].[GroupId]) in ");
                sql.append("(Select [Plans].[PlanId]");
                sql.append(",[Plans].[Owner]");
                sql.append(" from [Plans] where [Plans].[PlanId] is NOT NULL and [Plans].[Owner] ");
                sql.append("is not null) and [Tasks].[PlanId] IS NOT NULL ");
                sql.append("and [Tasks].[ConversationThreadId] IS NOT NULL)");
                joinFilters.add(new JoinFilter(null, null, null, sql.toString()));
            } else if (this.criteria.contains(prefix + "groupid") && !this.criteria.contains(prefix + "conversationthreadid") && !isGroupNull) {
                StringBuffer sql = new StringBuffer();
                if (!StringUtil.isNullOrEmpty(this.criteria.get(prefix + "groupid").getValue())) {
                    sql.append("where ([TaskComments].[ConversationThreadId],[TaskComments].[GroupId]) IN ");
                    sql.append("(SELECT [Tasks].[ConversationThreadID], [Tasks].[GroupId] from [Tasks] " + "where ([Tasks].[PlanId],[Tasks].[GroupId]) in ");
                    sql.append("(Select [Plans].[PlanId]");
                    sql.append(",[Plans].[GroupId]");
                    sql.append(" from [Plans] where [Plans].[PlanId] is NOT NULL and  ");
                    sql.append("[Plans].[GroupId] = '").append(this.criteria.get(prefix + "groupid").getValue().replace("'", "''")).append("') and [Tasks].[PlanId] IS NOT NULL ");
                    sql.append("and [Tasks].[ConversationThreadId] IS NOT NULL)");
                } else {
                    sql.append("where ([TaskComments].[ConversationThreadId],[TaskComments].[GroupId]) IN ");
                    sql.append("(SELECT [Tasks].[ConversationThreadID], [Tasks].[GroupId] from [Tasks] " + "where ([Tasks].[PlanId],[Tasks].[GroupId]) in ");
                    sql.append("(Select [Plans].[PlanId]");
                    sql.append(",[Plans].[Owner]");
                    sql.append(" from [Plans] where [Plans].[PlanId] is NOT NULL and [Plans].[Owner] ");
                    sql.append("is not null) and [Tasks].[PlanId] IS NOT NULL ");
                    sql.append("and [Tasks].[ConversationThreadId] IS NOT NULL)");
                }

                joinFilters.add(new JoinFilter(null, null, null, sql.toString()));
            } else if (this.criteria.contains(prefix + "conversationthreadid") && !this.criteria.contains(prefix + "groupid") && !isGroupNull) {
                StringBuffer sql = new StringBuffer();
                if (!StringUtil.isNullOrEmpty(this.criteria.get(prefix + "conversationthreadid").getValue())) {
                    sql.append("where ([TaskComments].[ConversationThreadId],[TaskComments].[GroupId]) IN ");
                    sql.append("(SELECT [Tasks].[ConversationThreadID], [Tasks].[GroupId] from [Tasks] " + "where ([Tasks].[PlanId],[Tasks].[GroupId]) = ");
                    sql.append("(Select [Plans].[PlanId]");
                    sql.append(",[Plans].[GroupId]");
                    sql.append(" from [Plans] where [Plans].[PlanId] = [Tasks].[PlanId]) and [Tasks].[PlanId] ");
                    sql.append("IS NOT NULL and [Tasks].[ConversationThreadId] ");
                    sql.append("IS NOT NULL and [Tasks].[ConversationThreadId] = '").append(this.criteria.get(prefix + "conversationthreadid").getValue().replace("'", "''")).append("')");
                } else {
                    sql.append("where ([TaskComments].[ConversationThreadId],[TaskComments].[GroupId]) IN ");
                    sql.append("(SELECT [Tasks].[ConversationThreadID], [Tasks].[GroupId] from [Tasks] " + "where ([Tasks].[PlanId],[Tasks].[GroupId]) in ");
                    sql.append("(Select [Plans].[PlanId]");
                    sql.append(",[Plans].[Owner]");
                    sql.append(" from [Plans] where [Plans].[PlanId] is NOT NULL and [Plans].[Owner] ");
                    sql.append("is not null) and [Tasks].[PlanId] IS NOT NULL ");
                    sql.append("and [Tasks].[ConversationThreadId] IS NOT NULL)");
                }

                joinFilters.add(new JoinFilter(null, null, null, sql.toString()));
            }
        } else if (!hasEndpointKey) {
            if (StringUtil.containsText(PlannerAuthConnector.tasksEntities, sNetTable, true) && !this.criteria.contains("userid") && !isUserNull && (!isAzureAD || bcheckAllUsers)) {
                joinFilters.add(new JoinFilter("UserId", "Users", "UserId"));
            } else if (StringUtil.equalsIgnoreCase(sNetTable, "TaskAssignments")) {
                joinFilters.add(new JoinFilter("TaskId", "Tasks", "TaskId"));
            } else if (StringUtil.equalsIgnoreCase(sNetTable, "GroupMembers") && !isGroupNull) {
                joinFilters.add(new JoinFilter("GroupId", "Groups", "Id"));
            } else if (StringUtil.equalsIgnoreCase(sNetTable, "Plans") && !this.criteria.contains("plans.groupid") && !isGroupNull) {
                joinFilters.add(new JoinFilter("GroupId", "Groups", "Id"));
            } else if (StringUtil.equalsIgnoreCase(sNetTable, "TaskDetails")) {
                joinFilters.add(new JoinFilter("TaskId", "Tasks", "TaskId"));
            } else if (StringUtil.equalsIgnoreCase(sNetTable, "PlanDetails")) {
                joinFilters.add(new JoinFilter("PlanId", "Plans", "PlanId"));
            } else if (StringUtil.equalsIgnoreCase(sNetTable, "Buckets")) {
                joinFilters.add(new JoinFilter("PlanId", "Plans", "PlanId"));
            }
        }

        return joinFilters;
    }

    // first key present in the criteria, else the "$empty$" or "$me$" placeholder when the list allows it
    private String findMatchingKey(List<String> possibleKeys, String prefix) {
        String keyFound = null;
        if (possibleKeys != null) {
            boolean emptyAllowed = false;
            boolean meAllowed = false;

            for (String possible : possibleKeys) {
                String field = prefix + possible.toLowerCase();
                // A key counts when the criteria hold its lowercase name, with or without the
                // prefix, and list order decides which key wins. "$empty$" takes precedence over
                // "$me$" whatever their order.
                if (!this.criteria.contains(field) && !this.criteria.contains(possible.toLowerCase())) {
                    if (possible.equals("$empty$")) {
                        emptyAllowed = true;
                    }

                    if (possible.equals("$me$")) {
                        meAllowed = true;
                    }
                } else {
                    keyFound = possible;
                    break;
                }
            }

            if (keyFound == null) {
                if (emptyAllowed) {
                    keyFound = "$empty$";
                } else if (meAllowed) {
                    keyFound = "$me$";
                }
            }
        }

        return keyFound;
    }
}
