// Stand-in for the server API's collab property: a name, an optional description and a value.
package oracle.csi;

import java.io.Serializable;
import java.util.Objects;

public class CollabProperty implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final String m_description;
    private final Object m_value;

    public CollabProperty(String name, Object value)
    {
        this(name, null, value);
    }

    public CollabProperty(String name, String description, Object value)
    {
        m_name = name;
        m_description = description;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public Object getValue()
    {
        return m_value;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof CollabProperty))
            return false;
        CollabProperty p = (CollabProperty) o;
        return Objects.equals(m_name, p.m_name) && Objects.equals(m_description, p.m_description)
            && Objects.equals(m_value, p.m_value);
    }

    public int hashCode()
    {
        return Objects.hash(m_name, m_description, m_value);
    }

    public String toString()
    {
        return m_name + "=" + m_value;
    }
}
