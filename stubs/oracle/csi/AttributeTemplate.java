// Stand-in for the server API's attribute template, holding what its setters set.
package oracle.csi;

public class AttributeTemplate extends Identifiable
{
    private static final long serialVersionUID = 1L;

    private AttributeDefinition m_definition;
    private Boolean m_mandatory;
    private Boolean m_prompted;
    private Boolean m_final;
    private Boolean m_forceDefault;
    private Boolean m_valueMissing;
    private Object m_minimumValue;
    private Boolean m_minValueInclusive;
    private Object m_maximumValue;
    private Boolean m_maxValueInclusive;
    private Object m_defaultValue;
    private CollabProperties m_allowedValues;

    public AttributeDefinition getAttributeDefinition()
    {
        return m_definition;
    }

    public void setAttributeDefinition(AttributeDefinition definition)
    {
        m_definition = definition;
    }

    public Boolean isMandatory()
    {
        return m_mandatory;
    }

    public void setMandatory(boolean mandatory)
    {
        m_mandatory = mandatory;
    }

    public Boolean isPrompted()
    {
        return m_prompted;
    }

    public void setPrompted(boolean prompted)
    {
        m_prompted = prompted;
    }

    public Boolean isFinal()
    {
        return m_final;
    }

    public void setFinal(boolean isFinal)
    {
        m_final = isFinal;
    }

    public Boolean isForceDefault()
    {
        return m_forceDefault;
    }

    public void setForceDefault(boolean forceDefault)
    {
        m_forceDefault = forceDefault;
    }

    public Boolean isValueMissing()
    {
        return m_valueMissing;
    }

    public void setValueMissing(boolean valueMissing)
    {
        m_valueMissing = valueMissing;
    }

    public Object getMinimumValue()
    {
        return m_minimumValue;
    }

    public void setMinimumValue(Object value)
    {
        m_minimumValue = value;
    }

    public Boolean isMinValueInclusive()
    {
        return m_minValueInclusive;
    }

    public void setMinValueInclusive(Boolean inclusive)
    {
        m_minValueInclusive = inclusive;
    }

    public Object getMaximumValue()
    {
        return m_maximumValue;
    }

    public void setMaximumValue(Object value)
    {
        m_maximumValue = value;
    }

    public Boolean isMaxValueInclusive()
    {
        return m_maxValueInclusive;
    }

    public void setMaxValueInclusive(Boolean inclusive)
    {
        m_maxValueInclusive = inclusive;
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
