// Stand-in for the server's secret holder: keeps a password as chars and hands out copies.
package oracle.ocs.core.util;

public class SecureString
{
    private final char[] m_chars;

    public SecureString(char[] chars)
    {
        m_chars = chars.clone();
    }

    /**
     * A fresh char[] copy the caller may wipe.
     */
    public Object secureCopy()
    {
        return m_chars.clone();
    }
}
