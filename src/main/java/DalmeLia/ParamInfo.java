package DalmeLia;

/**
 * An input or output of a script: its name ("name#" when it has several values, "*" for any) and its type.
 */
class ParamInfo
{
    String name;
    String type;

    ParamInfo(String name, String type)
    {
        this.name = name;
        this.type = type;
    }
}
