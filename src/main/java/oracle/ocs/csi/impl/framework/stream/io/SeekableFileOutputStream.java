package oracle.ocs.csi.impl.framework.stream.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import oracle.csi.CsiRuntimeException;
import oracle.csi.SeekableOutputStream;

/**
 * ServerOutputStream to write to files.
 */
public class SeekableFileOutputStream extends SeekableOutputStream {

    /**
     * Opened "rw", so writes overwrite in place from the current pointer.
     */
    private final RandomAccessFile m_rac;
    private final File m_file;

    private boolean m_isClosed = false;

    /**
     * Ctr
     */
    public SeekableFileOutputStream(String filePath) throws IOException {

        m_file = new File(filePath);

        // "rw" creates the file if it is absent and keeps the contents of an existing one.
        m_rac = new RandomAccessFile(m_file, "rw");

    }

    /**
     * seek declares no IOException, so a failed seek is rethrown unchecked as CsiRuntimeException.
     */
    public void seek(long position) {

        try {
            m_rac.seek(position);
        } catch (IOException io) {
            throw new CsiRuntimeException(io);
        }
    }

    /**
     * Closes the stream
     */
    public void close() throws IOException {
        // Only the first call closes the file; later calls do nothing.
        if (!m_isClosed) {
            m_isClosed = true;

            m_rac.close();
        }
    }

    /**
     * flush, No-Op
     */
    public void flush() throws IOException {
        // No-op

    }

    /**
     * write a set of bytes into buffer offset to len
     */
    public void write(byte[] b, int off, int len) throws IOException {

        // Bytes go straight to the file at the current pointer, with no buffer here, so flush has
        // nothing to write.
        m_rac.write(b, off, len);
    }

    /**
     * write a set of bytes
     */
    public void write(byte[] b) throws IOException {
        m_rac.write(b);
    }

    /**
     * write a single bytes
     */
    public void write(int b) throws IOException {
        m_rac.write(b);
    }

    public void setLength(long length) throws IOException {
    }
    
    public void insert(byte[] b, int off, int len) throws IOException
    {
        throw new IOException("Not implemented"); 
    }
    /**
     * insert a set of bytes
     */
    public void insert(byte[] b) throws IOException {
        throw new IOException("Not implemented");
    }
    /**
     * insert a single bytes
     */
    public void insert(int b) throws IOException {
        throw new IOException("Not implemented");
    }
}
