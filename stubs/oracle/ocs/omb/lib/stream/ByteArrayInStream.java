// Stand-in for the server's message-bus reusable input stream over a byte array.
package oracle.ocs.omb.lib.stream;

import java.io.InputStream;

public class ByteArrayInStream extends InputStream
{
    private byte[] m_data = new byte[0];

    private int m_pos;

    /**
     * Reads from the given bytes from now on, starting at their first byte.
     * @param data bytes to read.
     */
    public void attachData(byte[] data)
    {
        m_data = data;
        m_pos = 0;
    }

    @Override
    public int read()
    {
        return m_pos < m_data.length ? m_data[m_pos++] & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len)
    {
        if (len == 0)
        {
            return 0;
        }
        int n = Math.min(len, m_data.length - m_pos);
        if (n <= 0)
        {
            return -1;
        }
        System.arraycopy(m_data, m_pos, b, off, n);
        m_pos += n;
        return n;
    }
}
