// Stand-in for the server's message-bus hash: Bob Jenkins' one-at-a-time hash.
package oracle.ocs.omb.lib;

public final class JenkinsHash
{
    private JenkinsHash()
    {
    }

    public static int hash(byte[] buf, int off, int len)
    {
        int h = 0;
        for (int i = off; i < off + len; i++)
        {
            h += buf[i] & 0xff;
            h += h << 10;
            h ^= h >>> 6;
        }
        h += h << 3;
        h ^= h >>> 11;
        h += h << 15;
        return h;
    }
}
