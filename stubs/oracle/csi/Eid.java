// Stand-in for the server API's oracle.csi.Eid: the 22-byte (176-bit) entity identifier.
package oracle.csi;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class Eid implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final int LENGTH = 22;
    public static final Eid UNASSIGNED = new Eid(0L, 0L, 0L);

    private final byte[] m_bytes;

    /** Only the low 48 bits of low are kept. */
    public Eid(long high, long middle, long low)
    {
        ByteBuffer b = ByteBuffer.allocate(24).putLong(high).putLong(middle).putLong(low << 16);
        m_bytes = Arrays.copyOf(b.array(), LENGTH);
    }

    public Eid(byte[] bytes)
    {
        if (bytes == null || bytes.length != LENGTH)
        {
            throw new IdFormatException("An eid has " + LENGTH + " bytes");
        }
        m_bytes = bytes.clone();
    }

    public byte[] getBytes()
    {
        return m_bytes.clone();
    }

    public long getHighOrder64Bits()
    {
        return ByteBuffer.wrap(m_bytes).getLong(0);
    }

    public long getMiddleOrder64Bits()
    {
        return ByteBuffer.wrap(m_bytes).getLong(8);
    }

    public long getLowOrder48Bits()
    {
        return ByteBuffer.wrap(Arrays.copyOf(m_bytes, 24)).getLong(16) >>> 16;
    }

    public boolean equals(Object o)
    {
        return o instanceof Eid && Arrays.equals(m_bytes, ((Eid) o).m_bytes);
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
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
