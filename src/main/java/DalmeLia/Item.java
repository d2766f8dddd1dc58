package DalmeLia;

/**
 * A column of a table or a result: its name, its java.sql.Types data type and whether it is shown.
 */
public class Item {
    private final String name;
    private final int dataType;
    private final boolean visible;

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
}
