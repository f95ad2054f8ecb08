// Stand-in for the server API's attribute application: a definition and the value applied for it.
package oracle.csi;

import java.io.Serializable;

public class AttributeApplication implements Serializable
{
    private static final long serialVersionUID = 1L;

    private AttributeDefinition m_definition;
    private Object m_value;

    public void setAttrDefAndValue(AttributeDefinition definition, Object value)
    {
        m_definition = definition;
        m_value = value;
    }

    public AttributeDefinition getAttributeDefinition()
    {
        return m_definition;
    }

    public Object getValue()
    {
        return m_value;
    }
}
