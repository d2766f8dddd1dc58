package DalmeLia;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * How cache files are written: the charset of their text.
 */
public class CacheConfig {
    public static final CacheConfig DEFAULT = new CacheConfig(StandardCharsets.UTF_8);

    public Charset charset;

    public CacheConfig(Charset charset) {
        this.charset = charset;
    }
}
