/*
 * Runtime exception that carries an integer code with its message. Constructors given only a cause
 * take the code and message from it, keeping those of a wrapped PlannerException, and toString
 * prints them as "[code] message".
 */
package DalmeLia;

public class PlannerException extends RuntimeException {
	private int code = 0;

	public static String messageOf(Throwable t) {
		return t.getMessage();
	}

	/**
	 * Any cause that is not a PlannerException, null included, gets code 700. For example,
	 * wrapping an IOException with message "x" gives code 700 and message "System error: x".
	 */
	private static int codeOf(Throwable t) {
		if (t instanceof PlannerException) {
			return ((PlannerException) t).getCode();
		}
		return 700;
	}

	private static String describe(Throwable t) {
		if (t instanceof PlannerException) {
			return ((PlannerException) t).getMessage();
		}
		return "System error: " + messageOf(t);
	}

	public PlannerException(Throwable cause, int code, String message) {
		super(message, cause);
		this.code = code;
	}

	public PlannerException(int code, String message) {
		this(null, code, message);
	}

	public PlannerException(String message) {
		this(0, message);
	}

	public PlannerException(Throwable cause, String message) {
		this(cause, codeOf(cause), message);
	}

	public PlannerException(Throwable cause) {
		this(cause, describe(cause));
	}

	public int getCode() {
		return this.code;
	}

	@Override
	public String toString() {
		return "[" + getCode() + "] " + getMessage();
	}
}
