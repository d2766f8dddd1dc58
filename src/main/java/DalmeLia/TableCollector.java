package DalmeLia;

/**
 * Collects the entries of a service document; an entry's url is its href.
 */
public class TableCollector extends ResponseCollector {
    @Override
    public void add(AuthRequest entry) {
        if (entry.get("url") != null)
            entry.set("href", entry.get("url"));
        super.add(entry);
    }
}
