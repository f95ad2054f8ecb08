// Stand-in for the server's message-bus buffer queue: the bytes of one message.
package oracle.ocs.omb.lib.memory;

public class BufQue
{
    private final byte[] m_data;

    private BufQue(byte[] data)
    {
        m_data = data;
    }

    public static BufQue wrap(byte[] data)
    {
        return new BufQue(data);
    }

    /**
     * @return a copy of the queued bytes.
     */
    public byte[] toByteArray()
    {
        return m_data.clone();
    }
}
