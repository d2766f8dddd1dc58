package DalmeLia;

/**
 * One side of a comparison as ConditionUtil.resolveOperands reads it: the column of the table, if it is one, and its
 * text (the column's name, or the value).
 */
public class ParsedField {
	public Item column;
	public String text;
}
