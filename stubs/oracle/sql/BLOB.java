// Stand-in for the database driver's oracle.sql.BLOB: a binary large object held in memory.
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

/** Positions start at 1, as for java.sql.Blob. Writes past the end grow the object. */
public class BLOB extends Datum implements Blob
{
    private byte[] m_bytes;

    public BLOB(byte[] bytes)
    {
        m_bytes = bytes.clone();
    }

    public synchronized long length()
    {
        return m_bytes.length;
    }

    public synchronized byte[] getBytes(long pos, int length)
    {
        int from = (int) pos - 1;
        return Arrays.copyOfRange(m_bytes, from, Math.min(m_bytes.length, from + length));
    }

    public InputStream getBinaryStream()
    {
        return new ByteArrayInputStream(getBytes(1, (int) length()));
    }

    public InputStream getBinaryStream(long pos, long length)
    {
        return new ByteArrayInputStream(getBytes(pos, (int) length));
    }

    public synchronized int setBytes(long pos, byte[] bytes, int offset, int len)
    {
        int from = (int) pos - 1;
        if (from + len > m_bytes.length)
        {
            m_bytes = Arrays.copyOf(m_bytes, from + len);
        }
        System.arraycopy(bytes, offset, m_bytes, from, len);
        return len;
    }

    public int setBytes(long pos, byte[] bytes)
    {
        return setBytes(pos, bytes, 0, bytes.length);
    }

    public OutputStream setBinaryStream(long pos)
    {
        return new OutputStream()
        {
            private long m_pos = pos;

            public void write(int b)
            {
                write(new byte[] { (byte) b }, 0, 1);
            }

            public void write(byte[] b, int off, int len)
            {
                m_pos += setBytes(m_pos, b, off, len);
            }
        };
    }

    public synchronized void truncate(long len)
    {
        m_bytes = Arrays.copyOf(m_bytes, (int) len);
    }

    public long position(byte[] pattern, long start) throws SQLException
    {
        // Pattern search is unsupported here, unlike the library's BLOB, which searches its
        // content.
        throw new SQLFeatureNotSupportedException("position");
    }

    public long position(Blob pattern, long start) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("position");
    }

    /**
     * Does nothing here, while the library's free releases the object's resources.
     */
    public void free()
    {
    }
}
