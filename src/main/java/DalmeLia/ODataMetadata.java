package DalmeLia;

import java.util.List;

/**
 * A parsed $metadata document: its schemas and the OData version it declares.
 */
public class ODataMetadata extends SchemaRoot {
    public List<NamespaceDef> schemas = namespaces;
    public String version;
}
