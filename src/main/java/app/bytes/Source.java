/*
 * A closeable source of bytes whose read fills a Buffer up to a given byte count.
 */
package app.bytes;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {

    @Override
    void close() throws IOException;

    long read(Buffer buffer, long byteCount);
}
