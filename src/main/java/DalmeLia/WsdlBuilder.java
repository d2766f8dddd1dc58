/*
 * Generates a WSDL document for a single document-literal SOAP operation named after the current
 * script. buildWsdl gets the service name, then writes types, two messages, a port type, a binding
 * and a service, in that order. Each helper appends to one shared StringBuffer and refers to names
 * the others declare. The schema's request element lists the script's inputs and its response type
 * lists the outputs. When the ColumnSet holds more than one wildcard match, both lists are
 * filtered.
 */
package DalmeLia;

import java.util.Vector;

public class WsdlBuilder
{

    public WsdlBuilder()
    {
    }

    // Service name is the current script's file name without its extension.
    static String getServiceName()
    {
        // Fallback name when no request scope is active or reading the script path throws.
        String servicename = "RSBCall";
        if(RequestScope.current() != null)
        {
            ScriptOutput output = RequestScope.current().getOutput();
            try
            {
                PathInfo scriptPath = new PathInfo(output.getScriptPath());
                String fileName = StringMatcher.normalize(scriptPath.getFileName());
                // Cuts at the first dot, so orders.v2.rsb gives orders; a name starting with a dot
                // (index 0) is kept whole.
                int idx = fileName.indexOf('.');
                if(idx > 0)
                    fileName = fileName.substring(0, idx);
                servicename = fileName;
            }
            catch(Exception ignore) { }
        }
        return servicename;
    }

    public String buildWsdl(ScriptInfo cs, ColumnSet ds)
    {
        String prefix = getPrefix();
        // The same namespace literal appears in appendBinding and appendTypes, so changing it here
        // alone would put them out of step.
        String namespace = "http://www.vendor.example/ns?RsbOps/v2/anonymous/";
        String service = getServiceName();
        // The request element shares the service name and the response element adds Response;
        // service orders gives orders and ordersResponse.
        String reqWrapper = service;
        String respWrapper = service + "Response";
        StringBuffer sb = new StringBuffer();
        sb.append("<definitions name='Acme' ").append("targetNamespace='").append(namespace).append("' ").append("xmlns:tns='").append(namespace).append("' ").append("xmlns:soap='").append("http://schemas.xmlsoap.org/wsdl/soap/").append("' ").append("xmlns='").append("http://schemas.xmlsoap.org/wsdl/").append("'>\r\n");
        sb.append("<types>\r\n");
        appendTypes(sb, reqWrapper, respWrapper, cs.inputs, cs.outputs, ds);
        sb.append("</types>\r\n");
        // Message parts point at the wrapper elements declared in the schema, so these names must
        // match those passed to appendTypes.
        appendMessage(sb, "soapReq", "tns:" + reqWrapper);
        appendMessage(sb, "soapResp", "tns:" + respWrapper);
        appendPortType(sb, service, "soapReq", "soapResp");
        appendBinding(sb, service);
        appendService(sb, service, cs.description, prefix + "?@soap=");
        sb.append("</definitions>");
        return sb.toString();
    }

    private String getPrefix()
    {
        return StringMatcher.getRequestUrl();
    }

    private boolean hasWildcard(ColumnSet ds)
    {
        // True only when findAll("*") returns two or more entries; a single match does not count.
        return ds.findAll("*").size() > 1;
    }

    private void appendBinding(StringBuffer sb, String table)
    {
        // The Binding and PortType suffixes here must match those written by appendPortType and
        // appendService.
        sb.append("<binding name='").append(table).append("Binding' ").append("type='").append("tns").append(':').append(table).append("PortType'>\r\n");
        sb.append("<soap:binding transport='").append("http://schemas.xmlsoap.org/soap/http").append("'/>\r\n");
        sb.append("<operation name='").append(table).append("'>\r\n");
        // soapAction is the namespace, then '#', then the operation name.
        sb.append("<soap:operation style='document' soapAction='").append("http://www.vendor.example/ns?RsbOps/v2/anonymous/").append('#').append(table).append("'/>\r\n");
        sb.append("<input>").append("<soap:body use='literal'/>").append("</input>\r\n");
        sb.append("<output>").append("<soap:body use='literal'/>").append("</output>\r\n");
        sb.append("</operation>\r\n");
        sb.append("</binding>\r\n");
    }

    private void appendMessage(StringBuffer sb, String name, String operation)
    {
        sb.append("<message name='").append(name).append("'>\r\n");
        // Each message has a single part named parameters referring to a schema element, as
        // document-literal style uses.
        sb.append("<part name='parameters' element='").append(operation).append("'/>\r\n");
        sb.append("</message>\r\n");
    }

    private void appendPortType(StringBuffer sb, String port, String reqName, String respName)
    {
        sb.append("<portType name='").append(port).append("PortType'>\r\n");
        sb.append("<operation name='").append(port).append("'>\r\n");
        sb.append("<input message='").append("tns").append(':').append(reqName).append("'/>\r\n");
        sb.append("<output message='").append("tns").append(':').append(respName).append("'/>\r\n");
        sb.append("</operation>\r\n");
        sb.append("</portType>\r\n");
    }

    private void appendTypes(StringBuffer sb, String reqWrapper, String respWrapper, Vector params, Vector fields, ColumnSet ds)
    {
        boolean hasWildcard = hasWildcard(ds);
        sb.append("<schema targetNamespace='").append("http://www.vendor.example/ns?RsbOps/v2/anonymous/").append("' ").append("xmlns='").append("http://www.w3.org/2001/XMLSchema").append("' ").append("elementFormDefault='qualified'>\r\n");
        boolean hasAttrs = false;
        // Any output named "*" switches the response to the generic name/value attribute form
        // instead of typed elements.
        for(int i = 0; i < fields.size(); i++)
        {
            ParamInfo field = (ParamInfo)fields.get(i);
            if(field.name.equals("*"))
                hasAttrs = true;
        }

        if(hasAttrs)
        {
            // RSBItem is a list of RSBAttr, each with one Name and any number of Values.
            sb.append("<complexType name='RSBAttr'>\r\n");
            sb.append("<sequence>\r\n");
            sb.append("<element name='Name' type='string' />\r\n");
            sb.append("<element name='Value' type='string' minOccurs='0' maxOccurs='unbounded' />\r\n");
            sb.append("</sequence>\r\n");
            sb.append("</complexType>\r\n");
            sb.append("<complexType name='RSBItem'>\r\n");
            sb.append("<sequence>\r\n");
            sb.append("<element name='Attr' type='tns:RSBAttr' minOccurs='0' maxOccurs='unbounded' />\r\n");
            sb.append("</sequence>\r\n");
            sb.append("</complexType>\r\n");
        } else
        {
            sb.append("<complexType name='").append(respWrapper).append("Item").append("'>\r\n");
            sb.append("<sequence>\r\n");
            for(int i = 0; i < fields.size(); i++)
            {
                ParamInfo field = (ParamInfo)fields.get(i);
                String name = field.name;
                // The index stays 0 if the lookup throws. With more than one wildcard, a field is
                // written only when its index is above 0; otherwise every field is written.
                int columnIndex = 0;
                try
                {
                    columnIndex = ds.indexOf(name);
                }
                catch(Exception ignore) { }
                if(!hasWildcard || columnIndex > 0)
                {
                    String multiplicity = "1";
                    // A '#' after the first character marks a repeating field: the last character
                    // is cut and maxOccurs becomes unbounded, so tags# gives element tags.
                    if(name.indexOf('#') > 0)
                    {
                        name = name.substring(0, name.length() - 1);
                        multiplicity = "unbounded";
                    }
                    sb.append("<element name='").append(name).append("' type='").append(getSoapType(field)).append("' minOccurs='0' maxOccurs='").append(multiplicity).append("' />\r\n");
                }
            }

            sb.append("</sequence>\r\n");
            sb.append("</complexType>\r\n");
        }
        // Request wrapper: one optional element per input parameter, filtered by the same wildcard
        // and '#' rules as the outputs.
        sb.append("<element name='").append(reqWrapper).append("'>\r\n");
        sb.append("<complexType><sequence>\r\n");
        for(int i = 0; i < params.size(); i++)
        {
            ParamInfo param = (ParamInfo)params.get(i);
            String name = param.name;
            int columnIndex = 0;
            try
            {
                columnIndex = ds.indexOf(name);
            }
            catch(Exception ignore) { }
            if(!hasWildcard || columnIndex > 0)
            {
                String multiplicity = "1";
                if(name.indexOf('#') > 0)
                {
                    name = name.substring(0, name.length() - 1);
                    multiplicity = "unbounded";
                }
                sb.append("<element name='").append(name).append("' type='").append(getSoapType(param)).append("' minOccurs='0' maxOccurs='").append(multiplicity).append("' />\r\n");
            }
        }

        sb.append("</sequence></complexType>\r\n");
        sb.append("</element>\r\n");
        // The response type is zero or more Item elements typed RSBItem in attribute mode, or the
        // generated response Item type otherwise.
        sb.append("<complexType name='").append(respWrapper).append("'><sequence>\r\n");
        if(hasAttrs)
        {
            sb.append("<element name='Item' type='tns:RSBItem' minOccurs='0' maxOccurs='unbounded'/>");
        } else
        {
            sb.append("<element name='Item' type='tns:").append(respWrapper).append("Item' minOccurs='0' maxOccurs='unbounded'/>");
        }
        sb.append("</sequence></complexType>\r\n");
        // The response element shares its complex type's name; the tns prefix marks the type
        // reference.
        sb.append("<element name='").append(respWrapper).append("' type='tns:").append(respWrapper).append("' />\r\n");
        sb.append("</schema>\r\n");
    }

    private void appendService(StringBuffer sb, String service, String description, String url)
    {
        sb.append("<service name='").append(service).append("Service'>\r\n");
        sb.append("<documentation>").append(description).append("</documentation>\r\n");
        // The port's binding must name the Binding element written by appendBinding.
        sb.append("<port name='").append(service).append("Port' binding='").append("tns").append(':').append(service).append("Binding'>\r\n");
        sb.append("<soap:address location='").append(url).append("'/>\r\n");
        sb.append("</port>\r\n");
        sb.append("</service>\r\n");
    }

    private String getSoapType(ParamInfo field)
    {
        // Fields with no declared type default to string; otherwise the type text is written as
        // is.
        if(StringMatcher.isNullOrEmpty(field.type))
            return "string";
        else
            return field.type;
    }
}
