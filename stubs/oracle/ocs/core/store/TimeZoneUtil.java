// Stand-in for the server's oracle.ocs.core.store.TimeZoneUtil: dates stored as UTC wall-clock time.
package oracle.ocs.core.store;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.TIMESTAMP;

/** The database keeps times as UTC wall-clock values; Java keeps instants. Null stays null. */
public class TimeZoneUtil
{
    public static TIMESTAMP toOraTIMESTAMPUTC(Timestamp ts)
    {
        return ts == null ? null : new TIMESTAMP(LocalDateTime.ofInstant(ts.toInstant(), ZoneOffset.UTC));
    }

    public static Timestamp toJdbcTimestampUTC(TIMESTAMP ts)
    {
        return ts == null ? null : Timestamp.from(ts.localDateTimeValue().toInstant(ZoneOffset.UTC));
    }

    public static Timestamp getTimestampUTCAttribute(MutableStruct s, int index) throws SQLException
    {
        return toJdbcTimestampUTC((TIMESTAMP) s.getOracleAttribute(index));
    }

    public static void setTimestampUTCAttribute(MutableStruct s, int index, Timestamp ts)
    {
        s.setOracleAttribute(index, toOraTIMESTAMPUTC(ts));
    }

    public static java.util.Date getDateUTCAttribute(MutableStruct s, int index) throws SQLException
    {
        return getTimestampUTCAttribute(s, index);
    }
}
