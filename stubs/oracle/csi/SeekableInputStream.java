// Stand-in for the server API's seekable input stream.
package oracle.csi;

import java.io.IOException;
import java.io.InputStream;

public abstract class SeekableInputStream extends InputStream
{
    /**
     * Moves the read position to the given byte offset from the start.
     */
    public abstract void seek(long position) throws IOException;
}
