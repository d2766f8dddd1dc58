package DalmeLia;

import java.io.ByteArrayOutputStream;

/**
 * A byte output that collects what is written into one array.
 */
class ByteArrayOutput extends ByteArrayOutputStream
{
}
