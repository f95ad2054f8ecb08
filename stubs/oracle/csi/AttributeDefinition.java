// Stand-in for the server API's attribute definition, holding what its setters set.
package oracle.csi;

public class AttributeDefinition extends Identifiable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private PropertyType m_type;
    private Boolean m_aggregate;
    private Boolean m_searchable;
    private Object m_minimumValue;
    private boolean m_minimumValueInclusive;
    private Object m_maximumValue;
    private boolean m_maximumValueInclusive;
    private Object m_defaultValue;
    private CollabProperties m_allowedValues;

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public PropertyType getType()
    {
        return m_type;
    }

    public void setType(PropertyType type)
    {
        m_type = type;
    }

    public Boolean isAggregate()
    {
        return m_aggregate;
    }

    public void setAggregate(boolean aggregate)
    {
        m_aggregate = aggregate;
    }

    public Boolean isSearchable()
    {
        return m_searchable;
    }

    public void setSearchable(boolean searchable)
    {
        m_searchable = searchable;
    }

    public Object getMinimumValue()
    {
        return m_minimumValue;
    }

    public boolean isMinimumValueInclusive()
    {
        return m_minimumValueInclusive;
    }

    public void setMinimumValue(Object value, boolean inclusive)
    {
        m_minimumValue = value;
        m_minimumValueInclusive = inclusive;
    }

    public Object getMaximumValue()
    {
        return m_maximumValue;
    }

    public boolean isMaximumValueInclusive()
    {
        return m_maximumValueInclusive;
    }

    public void setMaximumValue(Object value, boolean inclusive)
    {
        m_maximumValue = value;
        m_maximumValueInclusive = inclusive;
    }

    public Object getDefaultValue()
    {
        return m_defaultValue;
    }

    public void setDefaultValue(Object value)
    {
        m_defaultValue = value;
    }

    public CollabProperties getAllowedValues()
    {
        return m_allowedValues;
    }

    public void setAllowedValues(CollabProperties allowedValues)
    {
        m_allowedValues = allowedValues;
    }
}
