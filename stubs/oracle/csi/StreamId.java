// Stand-in for the server API's stream identifier.
package oracle.csi;

import java.io.Serializable;
import java.util.Arrays;

public class StreamId implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final byte[] m_bytes;

    public StreamId(byte[] bytes)
    {
        m_bytes = bytes.clone();
    }

    public byte[] getBytes()
    {
        return m_bytes.clone();
    }

    public boolean equals(Object o)
    {
        return o instanceof StreamId && Arrays.equals(m_bytes, ((StreamId) o).m_bytes);
    }

    public int hashCode()
    {
        return Arrays.hashCode(m_bytes);
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : m_bytes)
        {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
