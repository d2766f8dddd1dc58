package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity or complex type of a $metadata document, with the properties and keys it inherits from its base type.
 */
public class EntityType {
    public String name;
    public String baseType;
    public List<PropertyDef> properties = new ArrayList<PropertyDef>();
    public List<String> keys = new ArrayList<String>();
}
