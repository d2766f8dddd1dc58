package DalmeLia;

/**
 * An operand of a function call, valued on a row.
 */
public interface Operand {
    Object getValue(Row row) throws Exception;
}
