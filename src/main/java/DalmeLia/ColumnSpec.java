package DalmeLia;

import java.util.Hashtable;

/**
 * A column of a table as the schema writes it.
 */
public class ColumnSpec {
    public String table;
    public String name;
    public String sourceName;
    public String dataType;
    public String navProperty;
    public boolean isKeyColumn;
    public boolean isReadOnly;
    public boolean isLookup;
    public boolean isCollection;
    public Hashtable<String, String> attributes;
}
