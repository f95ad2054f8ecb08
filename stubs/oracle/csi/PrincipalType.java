// Stand-in for the server's CSI API: the properties of a principal's type, by name (e.g. PRIMARY).
package oracle.csi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PrincipalType implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<String, CollabProperty> m_properties = new HashMap<String, CollabProperty>();

    public CollabProperty get(String name)
    {
        return m_properties.get(name);
    }

    public void put(CollabProperty property)
    {
        m_properties.put(property.getName(), property);
    }
}
