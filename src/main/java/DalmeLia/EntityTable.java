package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the schema: its entry of the connector's table list (name and settings, such as
 * other:supportsslicing) and its columns.
 */
public class EntityTable implements Config {
    private final EntityInfo entry;
    private final List<Item> columns = new ArrayList<Item>();

    public EntityTable(EntityInfo entry) {
        this.entry = entry;
    }

    public String getName() {
        return entry.getName();
    }

    // The connector has one catalog and schema.
    public String getCatalog() {
        return "CData";
    }

    public String getSchema() {
        return "MicrosoftPlanner";
    }

    // A setting of the table, such as other:TableKind.
    public String getProperty(String name) {
        return get(name);
    }

    @Override
    public String get(String name) {
        return entry.getValue(name);
    }

    public List<Item> getColumns() {
        return columns;
    }

    public void addColumn(Item column) {
        columns.add(column);
    }

    // The column of that name in any letter case, or null.
    public Item lookup(String column) {
        for (Item item : columns) {
            if (item.getName().equalsIgnoreCase(column)) {
                return item;
            }
        }
        return null;
    }
}
