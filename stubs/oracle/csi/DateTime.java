// Stand-in for the server API's date-time value: an ISO-8601 date and time with its offset.
package oracle.csi;

import java.io.Serializable;
import java.time.OffsetDateTime;

public final class DateTime implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final OffsetDateTime m_value;

    public DateTime(OffsetDateTime value)
    {
        m_value = value;
    }

    public boolean equals(Object o)
    {
        return o instanceof DateTime && m_value.equals(((DateTime) o).m_value);
    }

    public int hashCode()
    {
        return m_value.hashCode();
    }

    public String toString()
    {
        return m_value.toString();
    }
}
