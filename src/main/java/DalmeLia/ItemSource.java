package DalmeLia;

import java.util.List;

/**
 * Gives the columns of a table.
 */
public interface ItemSource {
    List<Item> getItems(String catalog, String schema, String table) throws Exception;
}
