/*
 * Groups small checks of several helpers: algorithm size lookups with their error code and
 * message, a command parser for a name plus quoted attributes, a delimiter tokenizer in each of
 * its modes, a multimap whose keys fold to lower case, a wildcard directory filter, sort-key
 * comparison and cloning, and an exception that carries a numeric code. Each test builds its own
 * objects, so no state is shared between tests.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FirstPartsTest {

    @Test
    void sshAlgorithmSizes() throws Exception {
        assertEquals(16, SshAlgorithms.getCipherBlockSize("aes128-ctr"));
        assertEquals(12, SshAlgorithms.getCipherBlockSize("AEAD_AES_256_GCM"));
        assertEquals(24, SshAlgorithms.getCipherKeyLength("3des-cbc"));
        assertEquals(64, SshAlgorithms.getCipherKeyLength("chacha20-poly1305@openssh.com"));
        assertEquals(20, SshAlgorithms.getMacLength("hmac-sha1", false));
        // With the second argument true, the ETM name still yields 20, the same length as plain
        // hmac-sha1.
        assertEquals(20, SshAlgorithms.getMacLength("hmac-sha1-etm@openssh.com", true));
        // Unknown names throw with code 1005 and a message that quotes the name; MAC lookups use
        // their own message prefix.
        PgpException e = assertThrows(PgpException.class, () -> SshAlgorithms.getCipherKeyLength("rot13"));
        assertEquals(1005, e.getCode());
        assertEquals("Cipher algorithm \"rot13\" not supported.", e.getMessage());
        e = assertThrows(PgpException.class, () -> SshAlgorithms.getMacLength("crc32", true));
        assertEquals("HMAC algorithm \"crc32\" not supported.", e.getMessage());
    }

    @Test
    void commandParsing() {
        AttributedCommand cmd = new AttributedCommand();
        assertTrue(cmd.parse("open a=\"1\" b=\"two\""));
        assertEquals("open", cmd.getName());
        assertEquals(2, cmd.size());
        assertEquals("b", cmd.getKey(1));
        assertEquals("two", cmd.getValue(1));
        // toString brackets the name and re-quotes each attribute; truncate(1) keeps only the
        // first key and value pair.
        assertEquals("[open a=\"1\" b=\"two\"]", cmd.toString());
        cmd.truncate(1);
        assertEquals("[open a=\"1\"]", cmd.toString());
        // Values must be double-quoted, so a bare value or an empty key fails the parse, while a
        // lone "-" is accepted.
        assertFalse(new AttributedCommand().parse("open a=1"));
        assertFalse(new AttributedCommand().parse("open =\"1\""));
        assertTrue(new AttributedCommand().parse("-"));
    }

    /**
     * Drains a tokenizer in order so a test can compare the whole token sequence in one assertion.
     */
    private static List<String> tokens(DelimiterTokenizer t) {
        List<String> out = new ArrayList<>();
        while (t.hasMoreTokens()) {
            out.add(t.nextToken());
        }
        return out;
    }

    @Test
    void tokenizing() {
        // With both comma and space as delimiters, runs of them are skipped, so "a, b,,c" gives
        // three tokens; passing true as the third argument also returns each delimiter as a token.
        assertEquals(Arrays.asList("a", "b", "c"), tokens(new DelimiterTokenizer("a, b,,c", ", ")));
        assertEquals(Arrays.asList("a", ",", "b"), tokens(new DelimiterTokenizer("a,b", ",", true)));
        // With quote handling on, the space inside 'a b' does not split the token, and the quotes
        // stay part of it.
        DelimiterTokenizer quoted = new DelimiterTokenizer("x 'a b' y", " ");
        quoted.setHandleQuotes(true);
        assertEquals(Arrays.asList("x", "'a b'", "y"), tokens(quoted));
        DelimiterTokenizer empty = new DelimiterTokenizer();
        empty.setInput("a,,b", ",");
        // Once delimiter skipping is off, adjacent commas produce an empty token between them.
        empty.setSkipDelimiters(false);
        assertEquals(Arrays.asList("a", "", "b"), tokens(empty));
    }

    @Test
    void caseInsensitiveMultiMap() {
        CaseInsensitiveMultiMap map = new CaseInsensitiveMultiMap();
        map.add("Accept", "text/html");
        map.add("ACCEPT", "text/plain");
        // Both adds land under one lower-cased key and keep their insertion order; toString writes
        // one CRLF-terminated "key: value" line per value.
        assertEquals(Arrays.asList("accept"), map.getKeys());
        assertEquals(Arrays.asList("text/html", "text/plain"), map.getValues("aCcEpT"));
        assertEquals("accept: text/html\r\naccept: text/plain\r\n", map.toString());
        map.clear();
        assertTrue(map.getKeys().isEmpty());
        assertEquals("", map.toString());
    }

    @Test
    void directoryFilter(@TempDir Path dir) throws Exception {
        Files.createDirectory(dir.resolve("logs2026"));
        Files.createDirectory(dir.resolve("data"));
        Files.createFile(dir.resolve("logs.txt"));
        // In this pattern ? matches one character and * any run. Only logs2026 both matches and is
        // a directory.
        String[] names = dir.toFile().list(new DirectoryPatternFilter("log?20*"));
        assertEquals(Arrays.asList("logs2026"), Arrays.asList(names));
        // With no pattern, both directories pass and the plain file does not.
        assertEquals(2, dir.toFile().list(new DirectoryPatternFilter()).length);
    }

    @Test
    void sortKeys() throws Exception {
        SortKey a = new PlannerAdapter();
        a.setPrimary("Title");
        a.setSecondary("b");
        SortKey b = new SortKey();
        b.setPrimary("title");
        b.setSecondary("a");
        // The two keys differ only in primary case and in secondary; the boolean argument reverses
        // the sign of the result.
        assertTrue(a.compareWith(b, true) < 0);
        assertTrue(a.compareWith(b, false) > 0);
        // setPrimaryEntry joins the name and the direction with a comma; setSecondaryType stores
        // the number as its decimal string.
        b.setPrimaryEntry("Title", "DESC");
        assertEquals("Title,DESC", b.getPrimary());
        b.setSecondaryType(7);
        assertEquals("7", b.getSecondary());
        // The clone compares equal to its source, yet changing the clone leaves the source's
        // primary untouched.
        SortKey copy = (SortKey) a.clone();
        assertEquals(0, copy.compareWith(a, true));
        copy.setPrimary("Other");
        assertEquals("Title", a.getPrimary());
    }

    @Test
    void plannerErrors() {
        // A coded exception prints as "[code] message". Wrapping a foreign throwable gives code
        // 700 and a "System error: " prefix. Wrapping another coded exception keeps its code and
        // message.
        PlannerException coded = new PlannerException(404, "Not found");
        assertEquals(404, coded.getCode());
        assertEquals("[404] Not found", coded.toString());
        PlannerException foreign = new PlannerException(new IllegalStateException("disk full"));
        assertEquals(700, foreign.getCode());
        assertEquals("System error: disk full", foreign.getMessage());
        PlannerException wrapped = new PlannerException(coded);
        assertEquals(404, wrapped.getCode());
        assertEquals("Not found", wrapped.getMessage());
    }
}
