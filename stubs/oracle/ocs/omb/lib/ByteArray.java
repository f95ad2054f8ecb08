// Stand-in for the server's message-bus byte array holder.
package oracle.ocs.omb.lib;

/**
 * Holds a byte array without copying it.
 */
public class ByteArray
{
    private final byte[] m_bytes;

    public ByteArray(byte[] bytes)
    {
        m_bytes = bytes;
    }

    /**
     * @return the held bytes, not a copy.
     */
    public byte[] peek()
    {
        return m_bytes;
    }
}
