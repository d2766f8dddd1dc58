package DalmeLia;

import java.util.Vector;

/**
 * What a script declares about itself: its description, inputs and outputs (ParamInfo items).
 */
class ScriptInfo
{
    String description;
    Vector inputs = new Vector();
    Vector outputs = new Vector();
}
