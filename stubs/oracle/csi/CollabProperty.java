// Stand-in for the server's CSI API: a named property value.
package oracle.csi;

import java.io.Serializable;

public class CollabProperty implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final Object m_value;

    public CollabProperty(String name, Object value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public Object getValue()
    {
        return m_value;
    }
}
