package DalmeLia;

/**
 * A structural or navigation property of a type; type is the structured type it holds, null for a primitive.
 */
public class PropertyDef {
    public String name;
    public String typeName;
    public EntityType type;
    public boolean isCollection;
    public boolean isNavigation;
}
