/*
 * Filename filter that accepts only entries which are directories and whose names match a wildcard
 * pattern; the pattern defaults to "*".
 */
package DalmeLia;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryPatternFilter implements FilenameFilter {
    private String pattern = "*";

    public DirectoryPatternFilter() {
    }

    public DirectoryPatternFilter(String namePattern) {
        this.pattern = namePattern;
    }

    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir.getAbsolutePath(), name);
        return file.isDirectory() && StringMatcher.matchesWildcard(name, this.pattern);
    }
}
