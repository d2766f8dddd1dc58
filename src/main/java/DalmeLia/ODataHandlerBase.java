/*
 * Takes a connection and a request to its Url from a request context, keeps what service document
 * headers report, and reads a $metadata (CSDL) document into ODataMetadata. The properties and
 * settings fields stay null until prepare runs. Reading takes two passes: one gathers every
 * schema's structured types under namespace-qualified names, the other adds base types' properties
 * and keys and links each property to its type.
 */
package DalmeLia;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The base of the OData handlers: the connection's settings as properties, the request to its Url as settings,
 * and the reading of a $metadata (CSDL) document into the schema types.
 */
public abstract class ODataHandlerBase {
    protected ConnectionSettings properties;
    protected AuthRequest settings;
    /** A SAP Gateway service (its Url under /sap/) wants a CSRF token. */
    protected boolean sapEnabled;

    public String getSchemeName() {
        return "";
    }

    // Takes the connection of the context; requests go to its Url with its access token.
    public void prepare(RequestContext context) throws AuthException {
        properties = (ConnectionSettings) context.getObject("connection");
        settings = context.createRequest();
        settings.set("url", properties.get("Url"));
        settings.set("token", properties.get("OAuthAccessToken"));
        settings.set("repeatelementxpath", "/json/value");
        sapEnabled = PropertyUtils.contains(properties.get("Url"), "/sap/", true);
    }

    // Keeps on the connection what a service document entry's headers give: SAP's CSRF token and the OData version.
    protected static void handleEntry(boolean sapEnabled, ConnectionSettings properties, AuthRequest entry) {
        // Only the first value seen is kept: once set, later entries leave the token and the
        // version alone.
        if (sapEnabled && PropertyUtils.isNullOrEmpty(properties.get("_sapcsrftoken")) && entry.get("header:x-csrf-token") != null)
            properties.set("_sapcsrftoken", entry.get("header:x-csrf-token"));
        if (PropertyUtils.isNullOrEmpty(properties.get("_DetectedODataVersion")) && entry.get("header:odata-version") != null)
            properties.set("_DetectedODataVersion", entry.get("header:odata-version"));
    }

    // GETs the $metadata document at the settings' url.
    public static ODataMetadata parseMetadata(RequestContext context, AuthRequest settings) throws AuthException {
        return readMetadata(context.send(context.newGet(settings).build()).body());
    }

    // Reads the entity and complex types of each schema; a type gets the keys and properties of its base types.
    static ODataMetadata readMetadata(String csdl) throws AuthException {
        ODataMetadata metadata = new ODataMetadata();
        // Keyed by qualified name over all schemas, so a base or property type from another schema
        // still resolves.
        Hashtable<String, EntityType> types = new Hashtable<String, EntityType>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // Any DOCTYPE makes parsing fail, and that exception is wrapped below.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(csdl))).getDocumentElement();
            metadata.version = root.getAttribute("Version");
            // Matches Schema elements in any XML namespace and at any depth below the root.
            NodeList schemas = root.getElementsByTagNameNS("*", "Schema");
            for (int i = 0; i < schemas.getLength(); i++) {
                Element schema = (Element) schemas.item(i);
                NamespaceDef namespace = new NamespaceDef();
                namespace.name = schema.getAttribute("Namespace");
                for (Element element : children(schema)) {
                    // Keeps EntityType, ComplexType and any other local name ending in Type,
                    // except EnumType.
                    if (element.getLocalName().endsWith("Type") && !element.getLocalName().equals("EnumType")) {
                        EntityType type = readType(element, schema.getAttribute("Alias"), namespace.name);
                        namespace.types.put(namespace.name + "." + type.name, type);
                        if (element.getLocalName().equals("EntityType"))
                            namespace.entityTypes.put(type.name, type);
                    }
                }
                // A type name repeated in a later schema replaces the earlier one here.
                types.putAll(namespace.types);
                metadata.namespaces.add(namespace);
            }
        }
        catch (Exception ex) {
            throw ErrorFactory.wrap(ex);
        }

        // Copies each type's own properties before any inheritance, because types come in
        // hashtable order and a base may already hold its ancestors' properties when a derived
        // type reads it.
        Hashtable<EntityType, List<PropertyDef>> declared = new Hashtable<EntityType, List<PropertyDef>>();
        for (EntityType type : types.values())
            declared.put(type, new ArrayList<PropertyDef>(type.properties));
        for (EntityType type : types.values()) {
            // Walks up the base chain; an absent BaseType is the empty string, which is not a key,
            // so the walk stops.
            for (EntityType base = types.get(type.baseType); base != null; base = types.get(base.baseType)) {
                // Each farther ancestor goes in front: for C extends B extends A, C's list goes
                // [c], then [b, c], then [a, b, c].
                type.properties.addAll(0, declared.get(base));
                // Keys come from the nearest base that declares any, and only when the type has
                // none of its own.
                if (type.keys.isEmpty())
                    type.keys.addAll(base.keys);
            }
            for (PropertyDef property : type.properties) {
                property.isCollection = property.typeName.startsWith("Collection(");
                property.type = types.get(property.isCollection
                        ? property.typeName.substring(11, property.typeName.length() - 1) : property.typeName);
            }
        }
        return metadata;
    }

    private static EntityType readType(Element element, String alias, String namespace) {
        EntityType type = new EntityType();
        type.name = element.getAttribute("Name");
        type.baseType = qualify(element.getAttribute("BaseType"), alias, namespace);
        for (Element member : children(element)) {
            if (member.getLocalName().equals("Key")) {
                for (Element key : children(member))
                    type.keys.add(key.getAttribute("Name"));
            } else if (member.getLocalName().endsWith("Property")) {
                PropertyDef property = new PropertyDef();
                property.name = member.getAttribute("Name");
                property.typeName = qualify(member.getAttribute("Type"), alias, namespace);
                property.isNavigation = member.getLocalName().equals("NavigationProperty");
                type.properties.add(property);
            }
        }
        return type;
    }

    // Writes a type name with its schema's alias as the namespace's, also inside Collection(...).
    private static String qualify(String typeName, String alias, String namespace) {
        if (alias.isEmpty())
            return typeName;
        // With alias self and namespace My.NS, self.Order becomes My.NS.Order and
        // Collection(self.Item) becomes Collection(My.NS.Item); other names pass through.
        return typeName.startsWith(alias + ".") ? namespace + typeName.substring(alias.length())
                : typeName.replace("Collection(" + alias + ".", "Collection(" + namespace + ".");
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<Element>();
        // Only direct element children count; text and comment nodes are skipped.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element)
                elements.add((Element) node);
        }
        return elements;
    }
}
