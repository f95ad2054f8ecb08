// Stand-in for the database driver's oracle.sql.TIMESTAMP: a date and time with no time zone.
package oracle.sql;

import java.sql.Timestamp;
import java.time.LocalDateTime;

public class TIMESTAMP extends Datum
{
    private final LocalDateTime m_value;

    /** Takes the wall-clock time of ts in the default time zone, as the driver does. */
    public TIMESTAMP(Timestamp ts)
    {
        this(ts.toLocalDateTime());
    }

    public TIMESTAMP(LocalDateTime value)
    {
        m_value = value;
    }

    public LocalDateTime localDateTimeValue()
    {
        return m_value;
    }

    /** The wall-clock time read in the default time zone. */
    public Timestamp timestampValue()
    {
        return Timestamp.valueOf(m_value);
    }
}
