/*
 * Tests EntityMetaAssembler.processMeta, which fills an entity's markers, bonds, locks,
 * attachments, virus scan results and subscriptions, either from a metadata row or from a table of
 * collab ids. The nested Document implements the setter interfaces and keeps what it is given, so
 * the test can inspect exactly what the assembler passed. The result set is a dynamic proxy that
 * returns the prepared row. A null row must leave every collection empty, and a mixed table must
 * be split by the type code of each id.
 */
package oracle.ocs.csi.impl.assembler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import oracle.csi.Attachable;
import oracle.csi.Bond;
import oracle.csi.Category;
import oracle.csi.ContentEncodingType;
import oracle.csi.Entity;
import oracle.csi.IdentifiableSimpleContent;
import oracle.csi.Label;
import oracle.csi.Lock;
import oracle.csi.Subscription;
import oracle.csi.VirusScanResult;
import oracle.csi.projections.Projection;
import oracle.csi.util.BondableImpl;
import oracle.csi.util.LockableImpl;
import oracle.csi.util.VirusScannableImpl;
import oracle.jdbc.OracleResultSet;
import oracle.ocs.csi.impl.AttachmentHolderImpl;
import oracle.ocs.csi.impl.db.OcsAtchT;
import oracle.ocs.csi.impl.db.OcsAtchTblT;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsCollabIdTblT;
import oracle.ocs.csi.impl.db.OcsEntityMetaT;
import oracle.ocs.csi.impl.db.VsScanResultT;
import oracle.ocs.csi.impl.db.VsScanResultTblT;

class EntityMetaAssemblerTest
{
    /**
     * Each setter keeps the collection it receives; the assertions read these fields directly.
     */
    static class Document extends Entity implements BondableImpl, LockableImpl, VirusScannableImpl, AttachmentHolderImpl
    {
        private static final long serialVersionUID = 1L;
        Collection<Bond> bonds;
        Collection<Lock> locks;
        Collection<VirusScanResult> scanResults;
        Set<Attachable> attachments;

        public void setBonds(Collection<Bond> b)
        {
            bonds = b;
        }

        public void setLocks(Collection<Lock> l)
        {
            locks = l;
        }

        public void setScanResults(Collection<VirusScanResult> r)
        {
            scanResults = r;
        }

        public void setAttachments(Set<Attachable> a)
        {
            attachments = a;
        }
    }

    /**
     * Builds a 22-byte eid whose last byte is n, so tests can tell items apart by that byte, for
     * example lock 4 below.
     */
    static OcsCollabIdT cid(String type, int n) throws Exception
    {
        byte[] eid = new byte[22];
        eid[21] = (byte) n;
        return new OcsCollabIdT(1, 1, type, eid);
    }

    static OcsCollabIdTblT tbl(OcsCollabIdT... ids)
    {
        return new OcsCollabIdTblT(ids);
    }

    @Test
    void fillsTheEntityFromAMetadataRow() throws Exception
    {
        // The assertions below check that the name "a.txt", size 12, the "gzip" encoding and the
        // "en" language of this row reach the assembled attachment.
        OcsAtchT atch = new OcsAtchT(cid("docm", 5), "a.txt", new BigDecimal(12), "text/plain", "en", "UTF-8", "gzip", null);
        VsScanResultT vs = new VsScanResultT("V1", "EICAR", "y", 1, "body", new Timestamp(1000), null, null,
            cid("docm", 5), null);
        // The mask ORs 2, 4, 8, 16, 32, 256 and 1024, giving 1342. Each following table holds one
        // item whose type code shows what it is.
        OcsEntityMetaT meta = new OcsEntityMetaT(new BigDecimal(2 | 4 | 8 | 16 | 32 | 256 | 1024),
            tbl(cid("labl", 1)), tbl(cid("catg", 2)), tbl(cid("bond", 3)), tbl(cid("lock", 4)),
            new OcsAtchTblT(new OcsAtchT[] { atch }), new VsScanResultTblT(new VsScanResultT[] { vs }), null,
            tbl(cid("subs", 6)));
        // The proxy answers any call whose first argument is "METADATA" with the row and returns
        // null otherwise, so processMeta must fetch the row by that column name.
        OracleResultSet rs = (OracleResultSet) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { OracleResultSet.class },
            (p, m, a) -> "METADATA".equals(a[0]) ? meta : null);
        Document d = new Document();

        EntityMetaAssembler.processMeta(rs, d);

        // Labels and categories come from separate tables but both end up among the attached
        // markers, each with the EMPTY projection.
        assertEquals(Set.of(Label.class, Category.class),
            d.getAttachedMarkers().stream().map(Object::getClass).collect(Collectors.toSet()));
        assertTrue(d.getAttachedMarkers().stream().allMatch(mk -> mk.getProjection() == Projection.EMPTY));
        Bond b = d.bonds.iterator().next();
        assertEquals("bond", b.getCollabId().getType().getStringIdentifier());
        assertEquals(4, d.locks.iterator().next().getCollabId().getEid().getBytes()[21]);
        IdentifiableSimpleContent a = (IdentifiableSimpleContent) d.attachments.iterator().next();
        assertEquals("a.txt", a.getName().toString());
        assertEquals(12, a.getSize());
        assertEquals(ContentEncodingType.GZIP, a.getContentEncoding());
        assertEquals(new Locale("en"), a.getContentLanguage());
        // Attachments are assembled with the BASIC projection rather than EMPTY.
        assertSame(Projection.BASIC, a.getProjection());
        VirusScanResult r = d.scanResults.iterator().next();
        assertEquals("EICAR", r.getVirusName());
        assertTrue(r.isRepaired());
        // The scanned entity type comes from the "docm" collab id in the scan row.
        assertEquals("docm", r.getScannedEntityType().getStringIdentifier());
        assertEquals(Subscription.class, d.getAttachedSubscriptions().iterator().next().getClass());
    }

    @Test
    void missingRowEmptiesAndMixedTableSortsByType() throws Exception
    {
        Document d = new Document();
        // With a null row every collection is set to empty rather than left null; otherwise the
        // isEmpty calls below would throw NullPointerException.
        EntityMetaAssembler.processMeta((OcsEntityMetaT) null, d);
        assertTrue(d.getAttachedMarkers().isEmpty() && d.bonds.isEmpty() && d.locks.isEmpty()
            && d.attachments.isEmpty() && d.scanResults.isEmpty() && d.getAttachedSubscriptions().isEmpty());

        // The table form sorts ids by type code: labl and catg go to the markers (2), lock goes to
        // the locks (1), and both bond ids go to the bonds (2).
        EntityMetaAssembler.processMeta(tbl(cid("labl", 1), cid("catg", 2), cid("lock", 3), cid("bond", 4),
            cid("bond", 5)), d);
        assertEquals(2, d.getAttachedMarkers().size());
        assertEquals(1, d.locks.size());
        assertEquals(2, d.bonds.size());
    }
}
