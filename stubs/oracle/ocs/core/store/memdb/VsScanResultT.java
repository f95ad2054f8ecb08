// Stand-in for the server's object type VS_SCAN_RESULT_T: its constructor call.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.ocs.core.store.TimeZoneUtil;

/**
 * VS_SCAN_RESULT_T(virus_id, virus_name, repair_status, component_name, scan_date, then either
 * scanned_entity_cen or scanned_entity_eid and scanned_entity_type, repair_attempts,
 * auxilliary_scan_results): a CEN also gives the eid and type attributes.
 */
public class VsScanResultT
{
    public void vsScanResultT(Call c) throws SQLException
    {
        boolean byCen = c.size() == 9;
        Object[] cen = byCen ? c.attributes(7) : null;
        int n = byCen ? 8 : 9;
        c.out(1, c.struct("VS_SCAN_RESULT_T", c.string(2), c.string(3), c.string(4), c.in(n), c.string(5),
            TimeZoneUtil.toOraTIMESTAMPUTC((Timestamp) c.in(6)), byCen ? (cen == null ? null : cen[3]) : c.bytes(7),
            byCen ? (cen == null ? null : cen[2]) : c.string(8), byCen ? c.datum(7) : null, c.in(n + 1)));
    }
}
