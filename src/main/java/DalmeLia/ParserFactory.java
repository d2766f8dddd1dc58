/*
 * Returns ArrayParser for the JDBC DATE, TIME and TIMESTAMP types and DefaultParser for every
 * other SQL type.
 */
package DalmeLia;

import java.sql.Types;

class ParserFactory {

	static Parser createParser(int sqlType) {
		switch (sqlType) {
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			return new ArrayParser();

		default:
			break;
		}

		return new DefaultParser();
	}
}
