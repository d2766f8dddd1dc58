/*
 * Checks a storage that guards a value file with a sibling ".lock" file. Reading before any store
 * gives null, and acquire creates the lock. A second acquire blocks until the lock is deleted, and
 * release removes it.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileLockStorageTest {
    @TempDir
    Path dir;

    @Test
    void storesUnderALockThatWaitsAndBreaksStaleLocks() throws Exception {
        String file = dir.resolve("sub/value.txt").toString();
        File lock = new File(file + ".lock");
        FileLockStorage storage = new FileLockStorage(file);
        assertNull(storage.readLockedValue(null));

        storage.acquire("a", 5000);
        assertTrue(lock.exists());
        storage.store("a", "v1");
        assertEquals("v1", storage.readLockedValue(null));

        long start = System.currentTimeMillis();
        // Another thread deletes the lock after about 300 ms, so the acquire for "b" has to wait;
        // 250 leaves slack for timer granularity.
        new Thread(() -> {
            StringUtil.waitOn(new Object(), 300, true);
            StringUtil.deleteFile(lock.getPath());
        }).start();
        storage.acquire("b", 5000);
        assertTrue(System.currentTimeMillis() - start >= 250);
        assertTrue(lock.exists());

        // Backdating the lock by 10 s makes it stale, so acquire "c" returns well within 2 s
        // instead of waiting out its 5000 timeout.
        lock.setLastModified(System.currentTimeMillis() - 10000);
        start = System.currentTimeMillis();
        storage.acquire("c", 5000);
        assertTrue(System.currentTimeMillis() - start < 2000);

        storage.release("c");
        assertFalse(lock.exists());
    }
}
