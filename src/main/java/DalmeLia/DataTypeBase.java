package DalmeLia;

/**
 * A SQL data type, known by its type code.
 */
public class DataTypeBase {
    protected int typeCode;
}
