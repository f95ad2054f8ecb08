// Stand-in for the server API's attribute definition updater: the fields to create or change.
package oracle.csi.updaters;

import oracle.csi.PropertyType;

public class AttributeDefinitionUpdater extends FieldUpdater
{
    private CollabPropertiesUpdater m_allowedValues;

    public String getName()
    {
        return get("name");
    }

    public void setName(String value)
    {
        set("name", value);
    }

    public PropertyType getType()
    {
        return get("type");
    }

    public void setType(PropertyType value)
    {
        set("type", value);
    }

    public String getDescription()
    {
        return get("description");
    }

    public void setDescription(String value)
    {
        set("description", value);
    }

    public boolean isSearchable()
    {
        return get("searchable");
    }

    public void setSearchable(boolean value)
    {
        set("searchable", value);
    }

    public boolean isAggregate()
    {
        return get("aggregate");
    }

    public void setAggregate(boolean value)
    {
        set("aggregate", value);
    }

    public Object getMinimumValue()
    {
        return get("minimumValue");
    }

    public void setMinimumValue(Object value)
    {
        set("minimumValue", value);
    }

    public boolean isMinimumValueInclusive()
    {
        return get("minimumValueInclusive");
    }

    public void setMinimumValueInclusive(boolean value)
    {
        set("minimumValueInclusive", value);
    }

    public Object getMaximumValue()
    {
        return get("maximumValue");
    }

    public void setMaximumValue(Object value)
    {
        set("maximumValue", value);
    }

    public boolean isMaximumValueInclusive()
    {
        return get("maximumValueInclusive");
    }

    public void setMaximumValueInclusive(boolean value)
    {
        set("maximumValueInclusive", value);
    }

    public Object getDefaultValue()
    {
        return get("defaultValue");
    }

    public void setDefaultValue(Object value)
    {
        set("defaultValue", value);
    }

    /** The changes to the allowed values, or null when there are none. */
    public CollabPropertiesUpdater getAllowedValuesUpdater()
    {
        return m_allowedValues;
    }

    public void setAllowedValuesUpdater(CollabPropertiesUpdater allowedValues)
    {
        m_allowedValues = allowedValues;
    }
}
