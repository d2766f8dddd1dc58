/*
 * Checks the NTILE handler. Its one argument defaults to 1, takes only positive integer constants
 * and carries the session's time zone and locale. Validation rejects DISTINCT calls, nested
 * sessions and scopes that are neither outer nor standalone.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class NtileFunctionHandlerTest {
    private final Session session = new Session(TimeZone.getTimeZone("Europe/Paris"), Locale.FRANCE);
    private final NtileFunctionHandler handler = new NtileFunctionHandler(new FunctionContext(session), new Item("n", Types.BIGINT, true), new FunctionSpec());

    @Test
    void bucketArgument() throws Exception {
        Argument arg = handler.getArgument(new ArgumentList(), 0, true);
        assertEquals(1L, arg.getValue());
        // INTEGER and BIGINT values are both stored as long; 0 fails as not positive, and VARCHAR
        // "3" fails as not a constant integer.
        NtileArgument set = (NtileArgument) handler.applyArgument(arg, new Value(Types.INTEGER, 4));
        assertEquals(4L, set.getValue());
        assertEquals("Europe/Paris", set.getTimeZone().getID());
        assertEquals(Locale.FRANCE, set.getLocale());
        assertEquals(7L, handler.applyArgument(arg, new Value(Types.BIGINT, 7L)).getValue());
        assertEquals("Function 'NTILE' takes only positive integer values",
                assertThrows(AuthException.class, () -> handler.applyArgument(arg, new Value(Types.BIGINT, 0L))).getMessage());
        assertEquals("Only constant integer value is allowed in the 'NTILE' argument.",
                assertThrows(AuthException.class, () -> handler.applyArgument(arg, new Value(Types.VARCHAR, "3"))).getMessage());
    }

    @Test
    void argumentChecks() throws Exception {
        SubqueryExpression standalone = new SubqueryExpression(true);
        // A standalone subquery passes, and so does a NOT condition with no inner scope.
        handler.validateArguments("NTILE", standalone, null, null, false);
        handler.validateArguments("NTILE", new NotCondition2(null, null, null, false), null, null, false);
        // Putting the standalone scope inside the NOT condition fails, and so does passing it
        // again as the fourth argument.
        assertTrue(assertThrows(AuthException.class,
                () -> handler.validateArguments("NTILE", new NotCondition2(null, standalone, null, false), null, null, false))
                .getMessage().startsWith("Only an outer scope or standalone"));
        assertThrows(AuthException.class, () -> handler.validateArguments("NTILE", standalone, null, standalone, false));
        assertTrue(assertThrows(AuthException.class, () -> handler.validateArguments("NTILE", standalone, null, null, true))
                .getMessage().contains("DISTINCT"));
        // Once the session is marked nested, the call that passed above fails.
        session.setNested(true);
        assertThrows(AuthException.class, () -> handler.validateArguments("NTILE", standalone, null, null, false));
    }
}
