package DalmeLia;

/**
 * A column of a Graph request with the value the WHERE gives it; the operator is "=", or "IN" with the values
 * separated by commas.
 */
public class Filter
{
	public String column;
	public String value;
	public String operator;

	public Filter(String column, String value)
	{
		this(column, value, "=");
	}

	public Filter(String column, String value, String operator)
	{
		this.column = column;
		this.value = value;
		this.operator = operator;
	}

	public String getValue()
	{
		return value;
	}
}
