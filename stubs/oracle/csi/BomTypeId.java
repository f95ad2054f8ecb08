// Stand-in for the server's CSI API: a BOM type id, one shared instance per string identifier.
package oracle.csi;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BomTypeId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static final Map<String, BomTypeId> s_ids = new ConcurrentHashMap<String, BomTypeId>();

    private final String m_id;

    private BomTypeId(String id)
    {
        m_id = id;
    }

    public static BomTypeId lookup(String id)
    {
        return s_ids.computeIfAbsent(id, BomTypeId::new);
    }

    public String getStringIdentifier()
    {
        return m_id;
    }

    @Override
    public String toString()
    {
        return m_id;
    }
}
