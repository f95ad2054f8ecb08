// Stand-in for the server API's seekable output stream.
package oracle.csi;

import java.io.IOException;
import java.io.OutputStream;

public abstract class SeekableOutputStream extends OutputStream
{
    /**
     * Moves the write position to the given byte offset from the start.
     */
    public abstract void seek(long position) throws IOException;

    public abstract void setLength(long length) throws IOException;

    /**
     * Inserts the bytes at the write position, moving the following bytes back.
     */
    public abstract void insert(byte[] b, int off, int len) throws IOException;

    public abstract void insert(byte[] b) throws IOException;

    public abstract void insert(int b) throws IOException;
}
