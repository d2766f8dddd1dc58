package DalmeLia;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the scripts of a catalog (by default the connector's) into rows, one for each attr and input.
 */
public class ResourceLoader {
    private PlannerScriptCatalog catalog;

    public ResourceLoader(BaseConnector connector, PlannerScriptCatalog catalog) {
        this.catalog = catalog != null ? catalog : connector.catalog;
    }

    public String loadResource(String name) throws AuthException {
        String script = catalog.getScript(name);
        if (script == null)
            throw ErrorFactory.create(new ErrorDetails.ErrorDetailsBuilder().message("The resource {0} was not found.", name).build());
        return script;
    }

    // A row per attr (info:type data) and input (info:type input): the xs:type as info:datatype, key as
    // info:iskey, the other attributes as info:<name>, and the other:* attributes as they are.
    public RowData[] readEntries(String script) throws AuthException {
        List<RowData> rows = new ArrayList<RowData>();
        try {
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(script))).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                String type = element.getTagName().equals("attr") ? "data" : element.getTagName().equals("input") ? "input" : null;
                if (type == null)
                    continue;
                RowData row = new RowData();
                row.put("info:type", type);
                NamedNodeMap attributes = element.getAttributes();
                for (int j = 0; j < attributes.getLength(); j++) {
                    String name = attributes.item(j).getNodeName();
                    if (name.equals("xs:type"))
                        name = "datatype";
                    else if (name.equals("key"))
                        name = "iskey";
                    row.put(name.startsWith("other:") ? name : "info:" + name, attributes.item(j).getNodeValue());
                }
                rows.add(row);
            }
        }
        catch (Exception ex) {
            throw ErrorFactory.wrap(ex);
        }
        return rows.toArray(new RowData[0]);
    }
}
