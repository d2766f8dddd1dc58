/*
 * Checks that ParserFactory maps the JDBC DATE, TIME and TIMESTAMP types to ArrayParser and
 * VARCHAR to DefaultParser.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import org.junit.jupiter.api.Test;

class ParserFactoryTest {

    @Test
    void arrayParserForDateAndTime() {
        for (int type : new int[] { Types.DATE, Types.TIME, Types.TIMESTAMP }) {
            assertInstanceOf(ArrayParser.class, ParserFactory.createParser(type));
        }
        assertInstanceOf(DefaultParser.class, ParserFactory.createParser(Types.VARCHAR));
    }
}
