package DalmeLia;

import java.sql.SQLException;
import java.util.Iterator;

/**
 * <p>This exception must be extended to provide access to the
 * <code>{@link ErrorRecordSet}</code>.
 */
public abstract class ErrorRecordsException extends SQLException {

	/**
	 * Instantiates an <code>ErrorRecordsException</code> with the
	 * specified error records.
	 */
	protected ErrorRecordsException(ErrorRecordSet records) {
		// The message is taken from records.toString(), so a null record set throws
		// NullPointerException here and no exception object is built.
		super(records.toString());
		this.errorRecords = records;
	}

	/**
	 * Converts <code>errorSource</code> String to associated
	 * <code>ErrorSource</code> object.
	 */
	private ErrorSource parseErrorSource(String errorSource) {
		// Matching is exact and case-sensitive on the constant name; an unknown name throws
		// IllegalArgumentException and null throws NullPointerException.
		return Enum.valueOf(ErrorSource.class, errorSource);
	}

	/**
	 * Returns the error records of this exception.
	 *
	 * @return the <code>ErrorRecordSet</code> object containing the details
	 * of the errors which gave rise to this exception
	 */
	public ErrorRecordSet unwrap() {
		return this.errorRecords;
	}

	/**
	 * Do the error records include records from the
	 * <code>ErrorSource</code> specified?
	 *
	 * @param errorSource The error source to look for. This must be the
	 *    name of one of the <code>ErrorSource</code> constants.
	 * @return whether or not <code>errorSource</code> was found among the
	 *    <code>errorRecords</code>.
	 * @exception IllegalArgumentException if <code>errorSource</code> is not
	 *    valid
	 */
	public boolean containsErrorSource(String errorSource) {
		ErrorSource theSource = parseErrorSource(errorSource);
		Iterator<ErrorRecord> rit = errorRecords.getRecords().iterator();
		while (rit.hasNext()) {
			ErrorRecord errorRecord = rit.next();
			// Identity comparison is enough because each enum constant exists once.
			if (errorRecord.getSource() == theSource) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the error code for <code>errorSource</code>.
	 *
	 * @param errorSource The error source to look for. This must be the
	 *    name of one of the <code>ErrorSource</code> constants.
	 * @return When the <code>errorSource</code> is present among the 
	 *    <code>errorRecords</code>, returns the associated error code;
	 *    <code>-1</code> otherwise.
	 * @exception IllegalArgumentException if <code>errorSource</code> is not valid
	 */
	public int getErrorCodeFromSource(String errorSource) {
		ErrorSource theSource = parseErrorSource(errorSource);
		Iterator<ErrorRecord> rit = errorRecords.getRecords().iterator();
		while (rit.hasNext()) {
			ErrorRecord errorRecord = rit.next();
			if (errorRecord.getSource() == theSource) {
				// Only the first record with this source counts; later records with the same
				// source are never reached.
				return errorRecord.getErrorCode();
			}
		}
		// A record whose own code is -1 cannot be told apart from "source not present".
		return -1;
	}

	/**
	 * Do the error records include records with the <code>errorCode</code>
	 * specified?
	 *
	 * @param errorCode The error code to look for.
	 * @return whether or not <code>errorCode</code> was found among the
	 *    <code>errorRecords</code>.
	 */
	public boolean containsErrorCode(int errorCode) {
		Iterator<ErrorRecord> rit = this.errorRecords.getRecords().iterator();
		while (rit.hasNext()) {
			// Each call scans every record, so cost grows with the size of the record set.
			if (rit.next().getErrorCode() == errorCode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the value of the desired property from the error records.
	 *
	 * @param propertyName the name of the property to retrieve.
	 * @return the value of the property with <code>propertyName</code>.
	 */
	public String findErrorProperty(String propertyName) {
		return this.errorRecords.getProperty(propertyName);
	}

	/**
	 * Formats the error records into a <code>String</code>.
	 *
	 * @return formatted <code>String</code> for all <code>errorRecords</code>.
	 */
	public String formatErrorRecords() {
		return this.errorRecords.format(false);
	}

	/**
	 * Wraps <code>visitorObject</code> in an <code>ErrorVisitor</code> and
	 * passes it to the error records.
	 *
	 * @param visitorObject the visitor object.
	 * @exception Exception if an error occurs during browsing.
	 */
	public void visit(Object visitorObject) throws Exception {
		ErrorVisitor visitor = new ErrorVisitor(visitorObject);
		this.errorRecords.accept(visitor);
	}

	/**
	 * Assigned only in the constructor, so unwrap always returns the set the exception was built
	 * with.
	 */
	private final ErrorRecordSet errorRecords;
}
