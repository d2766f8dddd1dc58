/*
 * Checks the WSDL text that WsdlBuilder produces for a script's inputs and outputs, using CRLF
 * line breaks. Without a current request scope, the service and response item use fixed RSB names.
 * With a scope, the address comes from the request URL and the response type is named after the
 * script file.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WsdlBuilderTest {
    @Test
    void buildsDefinitionsForTheRunningScript() {
        ScriptInfo script = new ScriptInfo();
        script.description = "Orders";
        script.inputs.add(new ParamInfo("id", "int"));
        // A trailing # on an input name is dropped from the element name and makes the element
        // unbounded, and a missing type becomes string.
        script.inputs.add(new ParamInfo("tag#", null));
        script.outputs.add(new ParamInfo("name", null));
        String wsdl = new WsdlBuilder().buildWsdl(script, new ColumnSet());
        assertTrue(wsdl.contains("<service name='RSBCallService'>\r\n<documentation>Orders</documentation>"));
        assertTrue(wsdl.contains("<element name='id' type='int' minOccurs='0' maxOccurs='1' />\r\n"
                + "<element name='tag' type='string' minOccurs='0' maxOccurs='unbounded' />"));
        assertTrue(wsdl.contains("<complexType name='RSBCallResponseItem'>\r\n<sequence>\r\n<element name='name' type='string'"));

        // A * output turns the response into a sequence of generic RSBItem elements rather than a
        // per-script item type.
        script.outputs.add(new ParamInfo("*", null));
        RequestScope.setCurrent(new RequestScope("http://127.0.0.1/api/Orders.rsb", new ScriptOutput("/scripts/Orders.rsb")));
        try {
            wsdl = new WsdlBuilder().buildWsdl(script, new ColumnSet());
        } finally {
            // The current scope is cleared in finally so later builds fall back to the fixed
            // names.
            RequestScope.setCurrent(null);
        }
        assertTrue(wsdl.contains("<soap:address location='http://127.0.0.1/api/Orders.rsb?@soap='/>"));
        assertTrue(wsdl.contains("<complexType name='ordersResponse'><sequence>\r\n<element name='Item' type='tns:RSBItem'"));
        assertFalse(wsdl.contains("ordersResponseItem"));

        // with the columns of a result, only the inputs among them are listed
        ColumnSet columns = new ColumnSet();
        columns.add("id");
        columns.add("name");
        wsdl = new WsdlBuilder().buildWsdl(script, columns);
        assertTrue(wsdl.contains("<element name='id' type='int'"));
        assertFalse(wsdl.contains("<element name='tag'"));
    }
}
