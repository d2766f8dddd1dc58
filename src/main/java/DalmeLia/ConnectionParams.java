/*
 * Holds the request, payload, title, description, owner and category for one connection, starting
 * as null, the shared default byte array, or empty strings.
 */
package DalmeLia;

class ConnectionParams
{

    public RequestInfo request;
    public byte payload[];
    public String title;
    public String description;
    public String owner;
    public String category;

    ConnectionParams()
    {
        request = null;
        payload = Constants.DEFAULT_BYTES;
        title = "";
        description = "";
        owner = "";
        category = "";
    }
}
