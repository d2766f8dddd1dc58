package DalmeLia;

/**
 * A column of a table or a result: its name, its java.sql.Types data type and whether it is shown, and the values
 * its schema row gives it (IsKey, other:supportedoperators, ...) by name in any letter case.
 */
public class Item {
    private final String name;
    private final int dataType;
    private final boolean visible;
    private final RowData properties = new RowData();

    public Item(String name, int dataType, boolean visible) {
        this.name = name;
        this.dataType = dataType;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public int getDataType() {
        return dataType;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getProperty(String name) {
        return properties.getValue(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public boolean isKey() {
        return StringUtil.toBoolean(getProperty("IsKey"), false);
    }
}
