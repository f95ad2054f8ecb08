// Stand-in for the server API's attribute template updater: the fields to create or change.
package oracle.csi.updaters;

public class AttributeTemplateUpdater extends FieldUpdater
{
    private CollabPropertiesUpdater m_allowedValues;

    public boolean isMandatory()
    {
        return get("mandatory");
    }

    public void setMandatory(boolean value)
    {
        set("mandatory", value);
    }

    public boolean isPrompted()
    {
        return get("prompted");
    }

    public void setPrompted(boolean value)
    {
        set("prompted", value);
    }

    public boolean isFinal()
    {
        return get("final");
    }

    public void setFinal(boolean value)
    {
        set("final", value);
    }

    public boolean isForceDefault()
    {
        return get("forceDefault");
    }

    public void setForceDefault(boolean value)
    {
        set("forceDefault", value);
    }

    public Object getMinimumValue()
    {
        return get("minimumValue");
    }

    public void setMinimumValue(Object value)
    {
        set("minimumValue", value);
    }

    public Boolean isMinimumValueInclusive()
    {
        return get("minimumValueInclusive");
    }

    public void setMinimumValueInclusive(Boolean value)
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

    public Boolean isMaximumValueInclusive()
    {
        return get("maximumValueInclusive");
    }

    public void setMaximumValueInclusive(Boolean value)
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
