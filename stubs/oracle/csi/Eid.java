// Stand-in for the server's CSI API: the raw entity id bytes.
package oracle.csi;

import java.io.Serializable;
import java.util.Arrays;

public class Eid implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final byte[] m_bytes;

    public Eid(byte[] bytes)
    {
        m_bytes = bytes;
    }

    public byte[] getBytes()
    {
        return m_bytes;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Eid && Arrays.equals(m_bytes, ((Eid) o).m_bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(m_bytes);
    }
}
