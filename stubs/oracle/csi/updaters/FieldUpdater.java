// Stand-in for the server API's updaters: the fields a caller set, each getter throwing
// NotSetException for a field that was not set.
package oracle.csi.updaters;

import java.util.HashMap;
import java.util.Map;

abstract class FieldUpdater
{
    private final Map<String, Object> m_fields = new HashMap<String, Object>();

    void set(String field, Object value)
    {
        m_fields.put(field, value);
    }

    @SuppressWarnings("unchecked")
    <T> T get(String field)
    {
        if (!m_fields.containsKey(field))
            throw new NotSetException(field);
        return (T) m_fields.get(field);
    }
}
