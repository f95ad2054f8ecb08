// Stand-in for the server API's attribute application list updater: the value to apply per
// template id (null clears it). The map stays null until the first value.
package oracle.csi.updaters;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.csi.CollabId;

public class AttributeApplicationListUpdater
{
    private Map<CollabId, Object> m_values;

    public void setValue(CollabId templateId, Object value)
    {
        if (m_values == null)
            m_values = new LinkedHashMap<CollabId, Object>();
        m_values.put(templateId, value);
    }

    public Map<CollabId, Object> getAppMap()
    {
        return m_values;
    }
}
