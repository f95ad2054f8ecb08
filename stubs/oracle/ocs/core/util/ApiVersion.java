// Stand-in for the server's API version of a service instance (major.minor).
package oracle.ocs.core.util;

import java.io.Serializable;

public class ApiVersion implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int m_major;
    private final int m_minor;

    public ApiVersion(int major, int minor)
    {
        m_major = major;
        m_minor = minor;
    }

    /**
     * Versions with the same major number can call each other.
     */
    public boolean isCompatible(ApiVersion other)
    {
        return other != null && other.m_major == m_major;
    }

    public String toString()
    {
        return m_major + "." + m_minor;
    }
}
