package DalmeLia;

class ParserFactory {

	static Parser createParser(int msgType) {
		switch (msgType) {
		// 91-93 are the java.sql.Types codes DATE, TIME and TIMESTAMP
		case 91:
		case 92:
		case 93:
			return new ArrayParser();

		default:
			break;
		}

		return new DefaultParser();
	}
}
