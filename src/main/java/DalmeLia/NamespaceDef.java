package DalmeLia;

import java.util.Hashtable;

/**
 * One schema of a $metadata document: its entity types by name and all its structured types by qualified name.
 */
public class NamespaceDef {
    public String name;
    public Hashtable<String, EntityType> entityTypes = new Hashtable<String, EntityType>();
    public Hashtable<String, EntityType> types = new Hashtable<String, EntityType>();
}
