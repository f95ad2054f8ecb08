/*
 * Exercises the clone-registry DAO against the in-memory "registry" data source. The test seeds
 * three clone attempts through CloneRegistryUtils, then checks that positional filters, ORDER BY
 * text and a row limit select the expected clone numbers, and that the count method agrees. Every
 * query passes the same tag, so rows seeded by other tests cannot match.
 */
package oracle.ocs.csi.impl.schemaclone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import oracle.csi.CloneRegistryInfo;
import oracle.ocs.core.store.memdb.CloneRegistryUtils;
import oracle.ocs.core.store.memdb.Database;
import oracle.ocs.csi.impl.CloneRegistryInfosDAO;
import oracle.ocs.service.util.ServiceLocatorHelper;

import org.junit.jupiter.api.Test;

class CloneRegistryInfosDAOImplTest
{
    /**
     * Passed both when seeding and in every query, so the DAO sees only the three rows added here.
     */
    private static final String TAG = "clone registry test";

    /**
     * Keeps iteration order, so the list assertions check ordering as well as membership.
     */
    private static List<Long> clones(Collection<CloneRegistryInfo> infos)
    {
        List<Long> ids = new ArrayList<Long>();
        for (CloneRegistryInfo i : infos)
        {
            ids.add(i.getCloneno());
        }
        return ids;
    }

    @Test
    void cloneAttemptsAreFilteredOrderedLimitedAndCounted() throws Exception
    {
        Database db = (Database) ServiceLocatorHelper.load().getDataSource("registry");
        CloneRegistryUtils registry = db.getPackage(CloneRegistryUtils.class);
        // 11 and 12 share 1 as their second value, 12 and 13 share 2 as their fourth value, and 12
        // has no end timestamp.
        registry.addCloneAttempt(11, 1, 2, 1, 0, new Timestamp(1000), new Timestamp(2000), TAG);
        registry.addCloneAttempt(12, 1, 3, 2, 0, new Timestamp(3000), null, TAG);
        registry.addCloneAttempt(13, 2, 4, 2, 1, new Timestamp(5000), new Timestamp(6000), TAG);

        CloneRegistryInfosDAO dao = CloneRegistryInfosDAOImpl.getInstance();
        // 1L in the second position matches 11 and 12. "CLONENO DESC" then puts 12 before 11.
        assertEquals(List.of(12L, 11L), clones(dao.getCloneRegistryInfos(null, 1L, null, null, 0, null, null, null, null,
            null, null, TAG, null, "CLONENO DESC")));
        // 2 in the fourth position matches 12 and 13. The Date(2500) filter in the tenth position
        // leaves only 13.
        assertEquals(List.of(13L), clones(dao.getCloneRegistryInfos(null, null, null, 2, null, null, null, null, null,
            new Date(2500), null, TAG, null, null)));
        // With START_TIME ordering and a limit of 1L, only the first matching row, 11, comes back.
        assertEquals(List.of(11L), clones(dao.getCloneRegistryInfos(null, null, null, null, null, null, null,
            new Date(3000), null, null, null, TAG, 1L, "START_TIME")));
        // 12L in the first position selects clone 12. Its cloned schema id is its third seeded
        // value, 3, and its end time stays null as seeded.
        CloneRegistryInfo c = dao.getCloneRegistryInfos(12L, null, null, null, null, new Date(3000), null, null, null,
            null, null, TAG, null, null).iterator().next();
        assertEquals(3, c.getClonedSchemaId());
        assertEquals(null, c.getEndTime());

        // The count uses the same fourth-position filter as the second query and gives 2, for
        // attempts 12 and 13.
        assertEquals(2L, dao.getCloneAttemptsCount(null, null, null, 2, null, null, null, null, null, null, null, TAG));
        // No seeded attempt falls within the Date(1) and Date(1500) filters, so the count is 0 and
        // not an error.
        assertEquals(0L, dao.getCloneAttemptsCount(null, null, null, null, null, null, null, null, new Date(1), null,
            new Date(1500), TAG));
    }
}
