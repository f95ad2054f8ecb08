// Stand-in for the server API's oracle.csi.BomTypeId: the type of an entity.
package oracle.csi;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A type is named by four lower-case letters (e.g. "smct"); its numeric identifier packs the four
 * letters into an int, so both forms name the same type. One object stands for each type.
 */
public final class BomTypeId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static final Map<String, BomTypeId> s_types = new ConcurrentHashMap<String, BomTypeId>();

    public static final BomTypeId DM = lookup("docm");
    public static final BomTypeId EMAIL = lookup("emsg");

    private final String m_id;

    private BomTypeId(String id)
    {
        m_id = id;
    }

    /** @throws IllegalArgumentException if id is not four lower-case letters */
    public static BomTypeId lookup(String id)
    {
        if (id == null || !id.matches("[a-z]{4}"))
        {
            throw new IllegalArgumentException("Not a type identifier: " + id);
        }
        return s_types.computeIfAbsent(id, BomTypeId::new);
    }

    public static BomTypeId lookup(int id)
    {
        char[] c = new char[4];
        for (int i = 0; i < 4; i++)
        {
            c[i] = (char) ((id >>> (24 - 8 * i)) & 0xFF);
        }
        return lookup(new String(c));
    }

    public String getStringIdentifier()
    {
        return m_id;
    }

    public int getNumericIdentifier()
    {
        int n = 0;
        for (int i = 0; i < 4; i++)
        {
            n = (n << 8) | m_id.charAt(i);
        }
        return n;
    }

    public String toString()
    {
        return m_id;
    }

    /**
     * Keeps the one object per type when a type is deserialized.
     */
    private Object readResolve()
    {
        return lookup(m_id);
    }
}
