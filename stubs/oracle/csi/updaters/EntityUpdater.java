// Stand-in for the server API's base entity updater: the attribute changes a caller recorded.
package oracle.csi.updaters;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class EntityUpdater implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<Attribute, Object> m_updates = new LinkedHashMap<Attribute, Object>();

    /**
     * Records the new value of the attribute, replacing one recorded before.
     */
    protected void recordAttributeUpdate(Attribute attribute, Object value)
    {
        m_updates.put(attribute, value);
    }

    /**
     * The recorded value (which may be null); NotSetException when nothing was recorded for it.
     */
    public Object getAttribute(Attribute attribute) throws NotSetException
    {
        if (!m_updates.containsKey(attribute))
        {
            throw new NotSetException(attribute.getName());
        }
        return m_updates.get(attribute);
    }
}
