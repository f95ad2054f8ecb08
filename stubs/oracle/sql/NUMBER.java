// Stand-in for the database driver's oracle.sql.NUMBER: an exact decimal number.
package oracle.sql;

import java.math.BigDecimal;

public class NUMBER extends Datum
{
    private final BigDecimal m_value;

    public NUMBER()
    {
        this(BigDecimal.ZERO);
    }

    public NUMBER(int value)
    {
        this(BigDecimal.valueOf(value));
    }

    public NUMBER(long value)
    {
        this(BigDecimal.valueOf(value));
    }

    public NUMBER(BigDecimal value)
    {
        m_value = value;
    }

    public NUMBER add(NUMBER other)
    {
        return new NUMBER(m_value.add(other.m_value));
    }

    public BigDecimal bigDecimalValue()
    {
        return m_value;
    }

    public long longValue()
    {
        // Out-of-range values wrap silently here, where the driver's NUMBER throws SQLException.
        return m_value.longValue();
    }

    public int intValue()
    {
        return m_value.intValue();
    }

    public String stringValue()
    {
        return m_value.toPlainString();
    }
}
