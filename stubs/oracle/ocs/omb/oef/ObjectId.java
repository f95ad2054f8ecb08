// Stand-in for the server's message-bus object id: a value compared by its bytes.
package oracle.ocs.omb.oef;

import java.util.Arrays;

import oracle.ocs.omb.lib.ByteArray;

public class ObjectId
{
    private final byte[] m_bytes;

    public ObjectId(ByteArray bytes)
    {
        m_bytes = bytes.peek();
    }

    /**
     * @return the id's bytes, not a copy.
     */
    public byte[] peekBytes()
    {
        return m_bytes;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ObjectId && Arrays.equals(m_bytes, ((ObjectId) o).m_bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(m_bytes);
    }
}
