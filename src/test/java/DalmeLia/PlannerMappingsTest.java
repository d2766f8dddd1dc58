/*
 * Checks the static Planner mapping tables: the SELECT endpoint templates for each entity and the
 * lower-cased key names gathered from them. These include the $empty$ and $me$ markers and keep
 * first-seen order without duplicates.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class PlannerMappingsTest {

    @Test
    void selectTemplatesAndTheirNormalizedKeys() {
        // The empty users template gives the $empty$ marker, listed before userid from
        // users/{userId}.
        assertArrayEquals(new String[] { "", "users/{userId}" }, PlannerMappings.endpointsByEntity.get("users").get("SELECT"));
        assertEquals(List.of("$empty$", "userid"), PlannerMappings.keysByEntity.get("users"));
        assertEquals(List.of("$me$", "taskid", "planid", "bucketid", "assignedtouser"),
                PlannerMappings.keysByEntity.get("taskassignments"));
        assertEquals(List.of("groupid", "conversationthreadid", "conversationid"), PlannerMappings.keysByEntity.get("taskcomments"));
        // planId appears in two templates of Tasks but is listed once
        assertEquals(List.of("taskid", "planid", "userid", "bucketid"), PlannerMappings.keysByEntity.get("tasks"));
    }
}
