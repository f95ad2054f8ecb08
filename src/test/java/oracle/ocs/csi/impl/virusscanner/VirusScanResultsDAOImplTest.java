/*
 * Tests the virus scan result store end to end. Results are written singly and in batches, then
 * read back by collab id, by eid, by type and date range and through the multi-filter query. They
 * are also counted and finally purged per entity kind. A second test checks that an error the
 * store reports reaches the caller as a VirusScanResultsDAException. A third builds a database row
 * object, maps it to a result and maps that result back, checking each field both ways.
 */
package oracle.ocs.csi.impl.virusscanner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.VirusScanResult;
import oracle.ocs.csi.impl.VirusScanResultsDAException;
import oracle.ocs.csi.impl.VirusScanResultsDAO;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.VsScanResultT;
import oracle.ocs.service.util.ServiceLocatorHelper;
import oracle.sql.CLOB;

import org.junit.jupiter.api.Test;

class VirusScanResultsDAOImplTest
{
    /**
     * DOC and MAIL differ in type (DM versus EMAIL) and in eid, so each purge method below removes
     * only one of them.
     */
    private static final CollabId DOC = new CollabId(1, 1, BomTypeId.DM, new Eid(1L, 2L, 3L));
    private static final CollabId MAIL = new CollabId(1, 1, BomTypeId.EMAIL, new Eid(4L, 5L, 6L));

    /**
     * The virus name is always the virus id plus "-name", so "V1" gives "V1-name", which the body
     * result is checked against. The value of when is milliseconds since the epoch.
     */
    private static VirusScanResult result(CollabId cid, String component, String virus, long when, int attempts)
    {
        VirusScanResult r = new VirusScanResult();
        r.setScannedEntityCollabId(cid);
        r.setScannedComponentName(component);
        r.setVirusId(virus);
        r.setVirusName(virus + "-name");
        r.setScanDate(new Date(when));
        r.setRepairAttempts(attempts);
        return r;
    }

    @Test
    void resultsAreStoredQueriedCountedAndPurgedByKind() throws Exception
    {
        VirusScanResultsDAO dao = VirusScanResultsDAOImpl.getInstance();
        // Both kinds are purged before any insert, so rows left from an earlier run cannot change
        // the counts asserted below.
        dao.deleteOldDMScanResults();
        dao.deleteOldEmailScanResults();
        dao.setVirusScanResults(Arrays.asList(result(DOC, "body", "V1", 1000, 1), result(MAIL, "body", "V2", 2000, 0),
            result(DOC, "attachment", "V3", 500, 1)));
        // After this write DOC still has two results (body and attachment) and the store holds
        // three in all, not four. The test therefore expects a second result for the same entity
        // and component to replace the first (date 1000, 1 attempt) rather than add a row.
        dao.setVirusScanResult(result(DOC, "body", "V1", 3000, 2));

        Collection<VirusScanResult> doc = dao.getVirusScanResults(DOC);
        assertEquals(2, doc.size());
        // The test assumes the first result returned for DOC is the body one, whose date is now
        // 3000.
        VirusScanResult body = doc.iterator().next();
        assertEquals(DOC, body.getScannedEntityCollabId());
        // The helper never sets a type, so this DM is expected to be derived from the stored
        // collab id.
        assertEquals(BomTypeId.DM, body.getScannedEntityType());
        assertEquals(3000, body.getScanDate().getTime());
        assertEquals("V1-name", body.getVirusName());
        // The expected 2 is the larger per-component count (body 2, attachment 1), not their sum
        // of 3.
        assertEquals(2, dao.calculateRepairAttempts(DOC));
        assertEquals(0, dao.calculateRepairAttempts(MAIL.getEid()));
        assertEquals("V2", dao.getVirusScanResults(MAIL.getEid()).iterator().next().getVirusId());

        // Among email results only V2, dated 2000, falls between 1500 and 2500.
        assertEquals(1, dao.getVirusScanResults(BomTypeId.EMAIL, new Date(1500), new Date(2500)).size());
        // A null start leaves the range open below. With end 1000, V3 (dated 500) qualifies and V1
        // (dated 3000) does not.
        assertEquals("V3", dao.getVirusScanResults(BomTypeId.DM, null, new Date(1000)).iterator().next().getVirusId());
        assertEquals(1, dao.getVirusScanResults(1L, null, null, null, null, null, BomTypeId.DM, false).size());
        assertEquals("V3", dao.getVirusScanResults(null, null, null, null, null, null, null, true).iterator().next()
            .getVirusId());
        // The three rows are V1 and V3 for DOC and V2 for MAIL.
        assertEquals(3L, dao.getVirusScanResultsCount());
        assertEquals(1L, dao.getVirusScanResultsCount("V1", null, new Date(3000), null, null, null, false));

        // The DM purge reports the rows it removed: V1 and V3. That leaves MAIL's single row for
        // the email purge, after which the count is zero.
        assertEquals(2L, dao.deleteOldDMScanResults());
        assertEquals(1L, dao.getVirusScanResultsCount());
        assertEquals(1L, dao.deleteOldEmailScanResults());
        assertEquals(0L, dao.getVirusScanResultsCount());
    }

    @Test
    void anErrorTheStoreReportsBecomesADaoException()
    {
        // A null eid is passed straight to the store. The message the store reports is expected at
        // the front of the wrapping exception's message.
        VirusScanResultsDAException e = assertThrows(VirusScanResultsDAException.class,
            () -> VirusScanResultsDAOImpl.getInstance().deleteOldScanResults((Eid) null));
        assertTrue(e.getMessage().startsWith("OcsExceptionT[BEEERROR-20002,Error Message:No scanned entity given"),
            e.getMessage());
    }

    @Test
    void aRowBuiltByTheDatabaseMapsBothWays() throws Exception
    {
        // The connection is needed only while the row object is constructed. It is closed before
        // the mapping calls, which must therefore work without it.
        Connection conn = ServiceLocatorHelper.load().getDataSource("vs").getConnection();
        // The repair status is given in lower case as "y"; it is read as repaired and written back
        // as "Y".
        VsScanResultT row = new VsScanResultT(conn).vsScanResultT("V9", "V9-name", "y", "body", new Timestamp(5000),
            new OcsCollabIdT(DOC), 3, new CLOB("engine report"), new VsScanResultT[1]);
        conn.close();
        VirusScanResult r = VirusScanResultUtil.getVirusScanResult(row);
        assertTrue(r.isRepaired());
        assertEquals(DOC, r.getScannedEntityCollabId());
        assertEquals(DOC.getEid(), r.getScannedEntityEid());
        assertEquals(5000, r.getScanDate().getTime());
        assertEquals(3, r.getRepairAttempts());
        assertEquals("engine report", r.getAuxilliaryVirusScanResultData());

        // The reverse mapping writes the type as its four-letter string "docm" and the eid as its
        // raw bytes, taken from the result's collab id.
        VsScanResultT back = VirusScanResultUtil.setVsScanResult(r);
        assertEquals("Y", back.getRepairStatus());
        assertEquals("docm", back.getScannedEntityType());
        assertArrayEquals(DOC.getEid().getBytes(), back.getScannedEntityEid());
        assertEquals(DOC, back.getScannedEntityCen().toCollabId());
        assertEquals(5000, back.getScanDate().getTime());
    }
}
