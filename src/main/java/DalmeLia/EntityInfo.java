package DalmeLia;

/**
 * A table of the connector's table list: its name, entity type and the values the schema and queries read.
 */
public class EntityInfo extends RowData {
    public String getName() {
        return getValue("name");
    }
}
