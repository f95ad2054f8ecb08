// Stand-in for the database driver's oracle.sql.TIMESTAMPLTZ: a point in time in the session's zone.
package oracle.sql;

import java.sql.Timestamp;

public class TIMESTAMPLTZ extends Datum
{
    private final Timestamp m_value;

    public TIMESTAMPLTZ(Timestamp value)
    {
        m_value = value;
    }

    public Timestamp timestampValue()
    {
        return m_value;
    }
}
