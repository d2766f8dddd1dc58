/*
 * Static tables of Microsoft Planner API endpoints and their key columns, filled once when the
 * class loads. Each entity name maps to a table from operation name to endpoint templates. In the
 * code here, SELECT is the only operation. keysByEntity holds the key names taken from those
 * SELECT templates by extractPlaceholders, which reads each {name} placeholder. Templates without
 * placeholders add a marker instead, so every entity's key list comes straight from its templates.
 */
package DalmeLia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Endpoint mappings for the Microsoft Planner API.
 */

public class PlannerMappings {

    /**
     * The outer key is the lowercase entity name, and the inner key is the operation.
     */
    public static Hashtable<String, Hashtable<String, String[]>> endpointsByEntity = new Hashtable<>();
    /**
     * Each list is built in template order, with placeholders repeated across templates stored
     * only once.
     */
    public static Hashtable<String, List<String>> keysByEntity = new Hashtable<>();

    static {
        Hashtable<String, String[]> tasks = new Hashtable<>();
        tasks.put(
                "SELECT",
                new String[] { "planner/tasks('{taskId}')", "planner/plans/{planId}", "users/{userId}/planner",
                        "planner/buckets/{bucketId}" });
        endpointsByEntity.put("tasks", tasks);
        // For tasks, this gives the normalized forms of taskId, planId, userId and bucketId, one
        // from each template.
        keysByEntity.put("tasks", extractPlaceholders(tasks.get("SELECT")));

        Hashtable<String, String[]> taskDetails = new Hashtable<>();
        taskDetails.put("SELECT", new String[] { "planner/plans/{planId}/tasks", "planner/tasks/{taskId}/details" });
        endpointsByEntity.put("taskdetails", taskDetails);
        keysByEntity.put("taskdetails", extractPlaceholders(taskDetails.get("SELECT")));

        Hashtable<String, String[]> taskAssignments = new Hashtable<>();
        taskAssignments.put(
                "SELECT",
                new String[] { "me/planner", "planner/tasks('{taskId}')", "planner/plans/{planId}/tasks",
                        "planner/buckets/{bucketId}", "users/{assignedToUser}/planner/tasks" });
        endpointsByEntity.put("taskassignments", taskAssignments);
        keysByEntity.put("taskassignments", extractPlaceholders(taskAssignments.get("SELECT")));

        Hashtable<String, String[]> taskComments = new Hashtable<>();
        taskComments.put(
                "SELECT",
                new String[] { "groups/{groupId}/threads/{conversationThreadId}/posts",
                        "groups/{groupId}/threads/{conversationThreadId}/posts/{conversationId}" });
        endpointsByEntity.put("taskcomments", taskComments);
        keysByEntity.put("taskcomments", extractPlaceholders(taskComments.get("SELECT")));

        Hashtable<String, String[]> plans = new Hashtable<>();
        plans.put("SELECT", new String[] { "planner/plans/{planId}", "groups('{groupId}')/planner" });
        endpointsByEntity.put("plans", plans);
        keysByEntity.put("plans", extractPlaceholders(plans.get("SELECT")));

        Hashtable<String, String[]> groupMembers = new Hashtable<>();
        groupMembers.put("SELECT", new String[] { "groups/{groupid}/members" });
        endpointsByEntity.put("groupmembers", groupMembers);
        keysByEntity.put("groupmembers", extractPlaceholders(groupMembers.get("SELECT")));

        Hashtable<String, String[]> plandetails = new Hashtable<>();
        plandetails.put("SELECT", new String[] { "planner/plans/{planId}/details" });
        endpointsByEntity.put("plandetails", plandetails);
        keysByEntity.put("plandetails", extractPlaceholders(plandetails.get("SELECT")));

        Hashtable<String, String[]> buckets = new Hashtable<>();
        buckets.put("SELECT", new String[] { "planner/buckets/{bucketId}", "planner/plans/{planId}" });
        endpointsByEntity.put("buckets", buckets);
        keysByEntity.put("buckets", extractPlaceholders(buckets.get("SELECT")));

        Hashtable<String, String[]> users = new Hashtable<>();
        // A template with no placeholders that does not start with "me/" adds "$empty$", so the
        // users list is "$empty$" followed by the normalized userId.
        users.put("SELECT", new String[] { "", "users/{userId}" });
        endpointsByEntity.put("users", users);
        keysByEntity.put("users", extractPlaceholders(users.get("SELECT")));

        Hashtable<String, String[]> groups = new Hashtable<>();
        groups.put("SELECT", new String[] { "", "groups/{id}" });
        endpointsByEntity.put("groups", groups);
        keysByEntity.put("groups", extractPlaceholders(groups.get("SELECT")));
    }

    /**
     * Placeholders are found by scanning each template from one '{' to the next '}', and each name
     * is passed through PropertyUtils.normalizeName. For example, "planner/tasks('{taskId}')"
     * gives the normalized "taskId". Every '{' needs a matching '}' after it for the substring to
     * be taken.
     */
    private static List<String> extractPlaceholders(String[] endpoints) {
        ArrayList<String> result = new ArrayList<>();
        for (String endpoint : endpoints) {
            int startIx = endpoint.indexOf('{');
            boolean brFound = false;
            while (startIx != -1) {
                brFound = true;
                int endIx = endpoint.indexOf('}', startIx + 1);
                String field = PropertyUtils.normalizeName(endpoint.substring(startIx + 1, endIx));
                // Placeholder names are de-duplicated across all templates of the entity.
                if (!result.contains(field)) {
                    result.add(field);
                }
                startIx = endpoint.indexOf('{', endIx + 1);
            }
            // The "$me$" and "$empty$" markers are added without the duplicate check, so either
            // can appear more than once if several templates lack placeholders.
            if (brFound == false) {
                if (endpoint.startsWith("me/")) {
                    result.add("$me$");

                } else {
                    result.add("$empty$");

                }
            }
        }
        return result;
    }

}
