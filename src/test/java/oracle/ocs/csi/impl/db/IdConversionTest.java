/*
 * Round-trips CollabId, lists of CollabIds and OcsSnapshotId through their database types, both
 * directly and through the Datum that the type's ORAData factory decodes. Each round trip must
 * give back a value equal to the original, with list order and millisecond precision kept.
 */
package oracle.ocs.csi.impl.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.jdbc.OracleTypes;
import oracle.ocs.cspi.OcsSnapshotId;
import oracle.sql.Datum;

public class IdConversionTest
{
    private static final CollabId DOC = new CollabId(200, 1, BomTypeId.lookup("docm"), new Eid(1, 2, 3));
    private static final CollabId MAIL = new CollabId(200, 2, BomTypeId.lookup("emsg"), new Eid(4, 5, 6));

    @Test
    public void collabIdRoundTripsThroughTheDatabaseForm() throws SQLException
    {
        assertEquals(DOC, new OcsCollabIdT(DOC).toCollabId());
        Datum d = new OcsCollabIdT(DOC).toDatum(null);
        // Decoded as a STRUCT, the form in which the database returns a single object.
        assertEquals(DOC, ((OcsCollabIdT) OcsCollabIdT.getORADataFactory().create(d, OracleTypes.STRUCT)).toCollabId());
    }

    @Test
    public void collabIdListKeepsOrder() throws SQLException
    {
        OcsCollabIdListT list = new OcsCollabIdListT(
            new OcsCollabIdT[] { new OcsCollabIdT(DOC), new OcsCollabIdT(MAIL) });
        Datum d = list.toDatum(null);
        // Lists travel as an ARRAY, and the decoded list keeps the order DOC, MAIL.
        OcsCollabIdListT back = (OcsCollabIdListT) OcsCollabIdListT.getORADataFactory().create(d, OracleTypes.ARRAY);
        assertEquals(Arrays.asList(DOC, MAIL), back.toCollabIdList());
        // A list built with no elements converts to an empty list.
        assertEquals(0, new OcsCollabIdListT().toCollabIdList().size());
    }

    @Test
    public void snapshotIdRoundTripsWithMilliseconds() throws SQLException
    {
        // 1234567890123 ms ends in .123 seconds, so equality after the round trip shows
        // milliseconds are kept.
        OcsSnapshotId sid = new OcsSnapshotId(7, 8, 1234567890123L, 9);
        assertEquals(sid, new OcsSnapshotIdT(sid).toOcsSnapshotId());
        Datum d = new OcsSnapshotIdT(sid).toDatum(null);
        assertEquals(sid, ((OcsSnapshotIdT) OcsSnapshotIdT.getORADataFactory().create(d, OracleTypes.STRUCT)).toOcsSnapshotId());
        // The three-argument constructor leaves the cache sequence unset, which reads as 0.
        assertEquals(new OcsSnapshotId(7, 8, 1234567890123L, 0),
            new OcsSnapshotIdT(7L, 8L, new Timestamp(1234567890123L)).toOcsSnapshotId());
    }
}
