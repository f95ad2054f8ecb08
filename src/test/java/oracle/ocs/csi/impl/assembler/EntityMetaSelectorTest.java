/*
 * Tests EntityMetaSelector bit masks. Chosen metadata kinds OR their bits together, projections
 * map to fixed masks, and naming an entity class drops the kinds that class cannot carry. The
 * nested Document's empty setters exist only to give it the bondable, lockable and virus-scannable
 * interfaces.
 */
package oracle.ocs.csi.impl.assembler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import org.junit.jupiter.api.Test;

import oracle.csi.Bond;
import oracle.csi.Entity;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.Lock;
import oracle.csi.VirusScanResult;
import oracle.csi.VirusScannable;
import oracle.csi.projections.Projection;
import oracle.csi.util.BondableImpl;
import oracle.csi.util.LockableImpl;
import oracle.csi.util.VirusScannableImpl;
import oracle.ocs.csi.impl.assembler.EntityMetaSelector.METADATA;

class EntityMetaSelectorTest
{
    static class Document extends Entity implements BondableImpl, LockableImpl, VirusScannableImpl
    {
        private static final long serialVersionUID = 1L;

        public void setBonds(Collection<Bond> bonds)
        {
        }

        public void setLocks(Collection<Lock> locks)
        {
        }

        public void setScanResults(Collection<VirusScanResult> results)
        {
        }
    }

    @Test
    void bitMasksFromMetadataKindsAndProjections()
    {
        // Two kinds give 18, the OR of their bits, while no kinds or the BASIC projection give 0.
        assertEquals(18, EntityMetaSelector.select(METADATA.LABELS, METADATA.LOCKS).getBitMask());
        assertEquals(0, EntityMetaSelector.select().getBitMask());
        assertEquals(0, EntityMetaSelector.select(Projection.BASIC).getBitMask());
        assertEquals(33854, EntityMetaSelector.select(Projection.META).getBitMask());
        // FULL is META's 33854 plus 1, 128, 16384 and 256, which totals 50623.
        assertEquals(1 + 33854 + 128 + 16384 + 256, EntityMetaSelector.select(Projection.FULL).getBitMask());
        assertEquals(128, EntityMetaSelector.select(HeterogeneousFolder.EMPTY_WITH_CHANGE_SUMMARY).getBitMask());
        assertEquals(256, EntityMetaSelector.select(VirusScannable.BASIC_WITH_VIRUS_SCAN_RESULTS).getBitMask());
        EntityMetaSelector sel = EntityMetaSelector.select(Projection.META);
        // META selects the METADATA kind but neither ACLS nor NONE.
        assertTrue(sel.isSelected(METADATA.METADATA));
        assertFalse(sel.isSelected(METADATA.ACLS));
        assertFalse(sel.isSelected(METADATA.NONE));
    }

    @Test
    void entityClassLimitsTheKindsItCanCarry()
    {
        // A plain entity gets no locks, bonds, attachments or scan results.
        assertEquals(2 + 4 + 1024 + 32768, EntityMetaSelector.select(Entity.class, Projection.META).getBitMask());
        // Document keeps bits 8 and 16 that the plain entity loses, giving 33822. That is META's
        // 33854 without 32, since this Document holds no attachments.
        assertEquals(2 + 4 + 8 + 16 + 1024 + 32768,
            EntityMetaSelector.select(Document.class, Projection.META).getBitMask());
        // FULL for Document is 50591, which is FULL's 50623 without bit 32.
        assertEquals(1 + 2 + 4 + 8 + 16 + 128 + 256 + 1024 + 16384 + 32768,
            EntityMetaSelector.select(Document.class, Projection.FULL).getBitMask());
        // FULL for a plain entity is 50311, which is 50623 minus 8, 16, 32 and 256. Bit 256 is the
        // virus scan bit, as the BASIC_WITH_VIRUS_SCAN_RESULTS check shows.
        assertEquals(1 + 2 + 4 + 128 + 1024 + 16384 + 32768,
            EntityMetaSelector.select(Entity.class, Projection.FULL).getBitMask());
    }
}
