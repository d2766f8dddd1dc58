package DalmeLia;

/**
 * The parts of a file path, with '/' or '\' as separator.
 */
class PathInfo
{
    private final String path;

    PathInfo(String path)
    {
        this.path = path;
    }

    String getFileName()
    {
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }
}
