package oracle.ocs.csi.impl.framework.stream.io;

import java.io.IOException;
import java.io.OutputStream;

import oracle.csi.StreamId;

/**
 * An output stream over another one, mostly a DbOutputStream, that can tell the id of the
 * database stream underneath. Subclasses reach the wrapped stream through the field out.
 */
public class FilterOutputStream extends java.io.FilterOutputStream
{
    public FilterOutputStream(OutputStream out)
    {
        super(out);
    }

    /**
     * Hands the whole range to the wrapped stream in one call; the inherited method writes byte by
     * byte, which for a database stream is one round trip per byte.
     */
    public void write(byte[] b, int off, int len) throws IOException
    {
        out.write(b, off, len);
    }

    /**
     * The id of the wrapped database stream: null until a new stream has been written, or when
     * the wrapped stream is not a DbOutputStream.
     */
    public StreamId getStreamId()
    {
        return out instanceof DbOutputStream ? ((DbOutputStream) out).getStreamId() : null;
    }
}
