package DalmeLia;

/**
 * Builds the Graph request of a query; init reads the connection and the query from the request's parameters.
 */
public abstract class QueryBuilder
{
	// The keys of the table from its schema.
	protected EntityTable keyInfo;
	// How date values of the WHERE are read and written into the request.
	protected boolean lenient;
	protected String dateFormat;

	public abstract void init(RequestContext parameters) throws ActionException;

	public void setLenient(boolean lenient)
	{
		this.lenient = lenient;
	}

	public void setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
	}
}
