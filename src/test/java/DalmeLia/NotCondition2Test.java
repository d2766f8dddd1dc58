/*
 * Checks a NOT over an operand: TRUE and FALSE swap and UNKNOWN stays UNKNOWN. The column comes
 * from the third argument's supplier, and the last flag decides whether null is accepted.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import org.junit.jupiter.api.Test;

class NotCondition2Test {

    private static NotCondition operand(Value value) {
        // The operand's value is fixed, so the result depends only on the negation.
        return new NotCondition() {
            @Override
            public Value getValue() {
                return value;
            }
        };
    }

    @Test
    void negatesWithUnknownForNull() throws Exception {
        Item status = new Item("Status", Types.VARCHAR, true);
        Value[][] cases = { { Logic.TRUE, Logic.FALSE }, { Logic.FALSE, Logic.TRUE }, { Logic.UNKNOWN, Logic.UNKNOWN } };
        for (Value[] c : cases) {
            NotCondition2 not = new NotCondition2(operand(c[0]), null, () -> status, false);
            not.setContext(new EvalContext());
            assertSame(c[1], not.getValue());
            assertEquals("Status", not.getColumnName());
            assertTrue(not.hasColumnRef());
            assertFalse(not.acceptsNull());
        }
        NotCondition2 noColumn = new NotCondition2(operand(Logic.TRUE), null, null, true);
        assertTrue(noColumn.acceptsNull());
        assertNull(noColumn.getColumnName());
        assertFalse(noColumn.hasColumnRef());
    }
}
