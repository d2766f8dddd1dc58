package DalmeLia;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The connector of a connection: its settings, its script catalog and its table list. The list,
 * PlannerTables.json beside this class, gives each table's name, entity type, kind ("table", or "view", which is
 * read-only) and the other:* values that queries read of a table (other:TableKind, other:supportsslicing).
 */
public class BaseConnector extends ConnectionSettings {
    private static final EntityInfo[] TABLES = readTableList();

    PlannerScriptCatalog catalog = PlannerScriptCatalog.forPlanner();

    public String getValue(String name) {
        return get(name);
    }

    // The tables of the list, or the one named; there is one catalog and schema.
    public EntityInfo[] readEntries(String catalog, String schema, String table) {
        return read("table", table);
    }

    // The views of the list, or the one named.
    public EntityInfo[] readAll(String catalog, String schema, String table) {
        return read("view", table);
    }

    private static EntityInfo[] read(String kind, String table) {
        List<EntityInfo> entries = new ArrayList<EntityInfo>();
        for (EntityInfo entry : TABLES) {
            if (kind.equals(entry.getValue("kind")) && (table == null || table.equalsIgnoreCase(entry.getName())))
                entries.add(entry);
        }
        return entries.toArray(new EntityInfo[0]);
    }

    private static EntityInfo[] readTableList() {
        try (InputStream in = BaseConnector.class.getResourceAsStream("PlannerTables.json")) {
            JSONArray tables = new JSONArray(new JSONTokener(in));
            EntityInfo[] entries = new EntityInfo[tables.length()];
            for (int i = 0; i < entries.length; i++) {
                JSONObject table = tables.getJSONObject(i);
                entries[i] = new EntityInfo();
                for (String name : table.keySet())
                    entries[i].put(name, table.getString(name));
            }
            return entries;
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
