// Stand-in for the server's message-bus byte helpers; big-endian, as java.io.DataInput reads.
package oracle.ocs.omb.lib;

public final class Bytes
{
    private Bytes()
    {
    }

    /**
     * Writes the low n bytes of v big-endian.
     * @return n, the number of bytes written.
     */
    private static int put(long v, int n, byte[] buf, int offs)
    {
        for (int i = n - 1; i >= 0; i--)
        {
            buf[offs + i] = (byte) v;
            v >>>= 8;
        }
        return n;
    }

    public static int putInt(int v, byte[] buf, int offs)
    {
        return put(v, 4, buf, offs);
    }

    public static int putLong(long v, byte[] buf, int offs)
    {
        return put(v, 8, buf, offs);
    }

    public static int put6Bytes(long v, byte[] buf, int offs)
    {
        return put(v, 6, buf, offs);
    }

    public static long getLong(byte[] buf, int offs)
    {
        long v = 0;
        for (int i = 0; i < 8; i++)
        {
            v = (v << 8) | (buf[offs + i] & 0xff);
        }
        return v;
    }
}
