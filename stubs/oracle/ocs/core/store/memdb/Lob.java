// Stand-in for the server's database: a BLOB value or a locator over a table cell.
package oracle.ocs.core.store.memdb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;

import oracle.sql.BLOB;

/**
 * Either a copy of some bytes, or a locator that reads a byte[] cell of a row when asked and
 * writes into it, in the transaction of the connection that got the locator.
 */
final class Lob extends BLOB
{
    private final Database.Session m_session;
    private final Table m_table;
    private final Map<String, Object> m_row;
    private final String m_column;
    private final byte[] m_data;

    Lob(byte[] data)
    {
        this(null, null, null, null, data.clone());
    }

    Lob(Database.Session session, Table table, Map<String, Object> row, String column)
    {
        this(session, table, row, column, null);
    }

    private Lob(Database.Session session, Table table, Map<String, Object> row, String column, byte[] data)
    {
        super(new byte[0]);
        m_session = session;
        m_table = table;
        m_row = row;
        m_column = column;
        m_data = data;
    }

    private byte[] data()
    {
        byte[] d = m_row == null ? m_data : (byte[]) m_row.get(m_column);
        return d == null ? new byte[0] : d;
    }

    public long length()
    {
        return data().length;
    }

    public byte[] getBytes(long pos, int length)
    {
        byte[] d = data();
        // A pos below 1 makes from negative, so Arrays.copyOfRange throws
        // ArrayIndexOutOfBoundsException here, where the JDBC Blob contract that oracle.sql.BLOB
        // implements raises SQLException.
        int from = (int) Math.min(d.length, pos - 1);
        return Arrays.copyOfRange(d, from, (int) Math.min(d.length, from + (long) length));
    }

    public InputStream getBinaryStream()
    {
        return new ByteArrayInputStream(data());
    }

    public int setBytes(long pos, byte[] bytes)
    {
        return setBytes(pos, bytes, 0, bytes.length);
    }

    public int setBytes(long pos, byte[] bytes, int offset, int len)
    {
        try
        {
            return writeCell(pos, bytes, offset, len);
        }
        catch (SQLException e)
        {
            // Failures, such as writing through a value copy, reach the caller as an unchecked
            // IllegalStateException in this stub, where java.sql.Blob.setBytes reports errors as
            // SQLException.
            throw new IllegalStateException(e);
        }
    }

    private int writeCell(long pos, byte[] bytes, int offset, int len) throws SQLException
    {
        if (m_row == null)
        {
            throw new SQLException("read-only LOB");
        }
        m_session.database().runAs(m_session, () -> {
            byte[] d = data();
            byte[] n = Arrays.copyOf(d, (int) Math.max(d.length, pos - 1 + len));
            System.arraycopy(bytes, offset, n, (int) pos - 1, len);
            m_table.set(m_row, m_column, n);
            return null;
        });
        return len;
    }

    /**
     * Bytes written go into the cell from pos (1-based) on each flush and at close.
     */
    public OutputStream setBinaryStream(long pos)
    {
        return new ByteArrayOutputStream()
        {
            private long m_pos = pos;

            public void flush() throws IOException
            {
                try
                {
                    byte[] b = toByteArray();
                    m_pos += writeCell(m_pos, b, 0, b.length);
                    reset();
                }
                catch (SQLException e)
                {
                    throw new IOException(e);
                }
            }

            public void close() throws IOException
            {
                flush();
            }
        };
    }
}
