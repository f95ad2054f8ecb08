package oracle.ocs.csi.impl.framework.stream.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import oracle.csi.SeekableInputStream;

/**
 * ServerInputStream to read files.
 */
public class SeekableFileInputStream extends SeekableInputStream {

    /**
     * Opened read-only, so every read, seek and skip shares this file's single pointer.
     */
    private final RandomAccessFile m_rac;

    /**
     * Makes close idempotent, so a second call never reaches the file again.
     */
    private boolean m_isClosed = false;

    /**
     * Ctr
     */
    public SeekableFileInputStream(String filePath) throws IOException {

        m_rac = new RandomAccessFile(new File(filePath), "r");

    }

    /**
     * Seeks/Set the current offset to read from
     */
    public void seek(long position) throws IOException {
        m_rac.seek(position);

    }

    /**
     * Returns available bytes left.
     */
    public int available() throws IOException {

        // Remaining bytes are the file length minus the current pointer; for example, 100 - 30 =
        // 70. A pointer past the end gives 0.
        return (int) Math.max(0, Math.min(m_rac.length() - m_rac.getFilePointer(), Integer.MAX_VALUE));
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
     * Mark, No-Op
     */
    public void mark(int readlimit) {
        // No-Op
    }

    /**
     * MarkSupported, returns false
     */
    public boolean markSupported() {

        return false;
    }

    /**
     * Read a single byte from the stream.
     */
    public int read() throws IOException {

        return m_rac.read();
    }

    /**
     * Read a set of bytes from the stream.
     */
    public int read(byte[] b) throws IOException {

        return m_rac.read(b);
    }

    /**
     * Read a set of bytes from a given offset into a given buffer
     */
    public int read(byte[] b, int off, int len) throws IOException {

        return m_rac.read(b, off, len);
    }

    /**
     * Reset, No-Op
     */
    public void reset() throws IOException {
        // No-Op

    }

    /**
     * Skips n bytes
     */
    public long skip(long n) throws IOException {

        // Skipping stops at end of file and returns the count actually skipped.
        if (n <= 0) {
            return 0;
        }
        long pos = m_rac.getFilePointer();
        long count = Math.max(0, Math.min(n, m_rac.length() - pos));
        m_rac.seek(pos + count);
        return count;
    }
}
