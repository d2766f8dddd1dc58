package DalmeLia;

/**
 * The output of a running script, which knows the script's file.
 */
class ScriptOutput
{
    /**
     * Set once at construction and kept exactly as given, null included.
     */
    private final String scriptPath;

    ScriptOutput(String scriptPath)
    {
        this.scriptPath = scriptPath;
    }

    String getScriptPath()
    {
        return scriptPath;
    }
}
