package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * The schemas (namespaces) of an OData service's $metadata document.
 */
public class SchemaRoot {
    public List<NamespaceDef> namespaces = new ArrayList<NamespaceDef>();
}
