// Stand-in for the server's configuration store: the id of a configured system object (a UUID).
package oracle.ocs.management;

import java.io.Serializable;
import java.util.UUID;

public final class SystemObjectIdentifier implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final UUID m_id;

    private SystemObjectIdentifier(UUID id)
    {
        m_id = id;
    }

    /**
     * Throws IllegalArgumentException when the text is not a UUID.
     */
    public static SystemObjectIdentifier fromString(String id)
    {
        return new SystemObjectIdentifier(UUID.fromString(id));
    }

    public boolean equals(Object other)
    {
        return other instanceof SystemObjectIdentifier && ((SystemObjectIdentifier) other).m_id.equals(m_id);
    }

    public int hashCode()
    {
        return m_id.hashCode();
    }

    public String toString()
    {
        return m_id.toString();
    }
}
