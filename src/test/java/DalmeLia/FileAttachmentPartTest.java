/*
 * Checks where FileAttachmentPart stores its content: with an empty file name, getPath writes the
 * bytes to a file on the first call; with a name and a destination directory, the file is that
 * name inside the directory. It also checks that ObjectHolder creates a FileAttachmentPart as its
 * handler.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileAttachmentPartTest {
    @TempDir
    Path dir;

    @Test
    void savesContentOnFirstPathAndCopiesToDestination() throws Exception {
        FileAttachmentPart part = new FileAttachmentPart("one".getBytes(), "", "text/plain", "id", "One");
        String path = part.getPath();
        assertEquals("one", Files.readString(Path.of(path)));
        // A second call returns the path of the first call rather than a new file.
        assertEquals(path, part.getPath());

        FileAttachmentPart named = new FileAttachmentPart("two".getBytes(), "report.txt", "text/plain", "id", "Two");
        named.setDestinationDirectory(dir.toString());
        Path copy = dir.resolve("report.txt");
        assertEquals(copy.toString(), named.getPath());
        assertEquals("two", Files.readString(copy));

        assertInstanceOf(FileAttachmentPart.class, new ObjectHolder("owner").createHandler());
    }
}
