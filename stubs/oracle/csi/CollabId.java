// Stand-in for the server API's oracle.csi.CollabId: the id of an entity (enterprise, site, type, eid).
package oracle.csi;

import java.io.Serializable;
import java.util.Objects;

/** The string form is "EEEE:SSSS:type:eid", enterprise and site in hex and the eid as 44 hex digits. */
public final class CollabId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int m_enterpriseId;
    private final int m_siteId;
    private final BomTypeId m_type;
    private final Eid m_eid;

    public CollabId(int enterpriseId, int siteId, BomTypeId type, Eid eid)
    {
        m_enterpriseId = enterpriseId;
        m_siteId = siteId;
        m_type = type;
        m_eid = eid;
    }

    /**
     * @throws NumberFormatException if the enterprise, site or eid is not hex
     * @throws IdFormatException if the string does not have the four parts or the eid's length
     * @throws IllegalArgumentException if the type is not a type identifier
     */
    public static CollabId parseCollabId(String s)
    {
        String[] p = s.split(":", -1);
        if (p.length != 4 || p[3].length() != 2 * Eid.LENGTH)
        {
            throw new IdFormatException("Not a collab id: " + s);
        }
        byte[] eid = new byte[Eid.LENGTH];
        for (int i = 0; i < eid.length; i++)
        {
            eid[i] = (byte) Integer.parseInt(p[3].substring(2 * i, 2 * i + 2), 16);
        }
        return new CollabId(Integer.parseInt(p[0], 16), Integer.parseInt(p[1], 16),
            BomTypeId.lookup(p[2]), new Eid(eid));
    }

    public int getEnterpriseId()
    {
        return m_enterpriseId;
    }

    public int getSiteId()
    {
        return m_siteId;
    }

    public BomTypeId getType()
    {
        return m_type;
    }

    public Eid getEid()
    {
        return m_eid;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof CollabId))
        {
            return false;
        }
        CollabId c = (CollabId) o;
        return m_enterpriseId == c.m_enterpriseId && m_siteId == c.m_siteId
            && m_type == c.m_type && m_eid.equals(c.m_eid);
    }

    public int hashCode()
    {
        return Objects.hash(m_enterpriseId, m_siteId, m_type, m_eid);
    }

    public String toString()
    {
        return String.format("%04X:%04X:%s:%s", m_enterpriseId, m_siteId, m_type, m_eid);
    }
}
