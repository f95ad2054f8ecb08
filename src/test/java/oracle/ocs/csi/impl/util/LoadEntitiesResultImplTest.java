/*
 * Checks EntityUtils.loadBatch when one requested label is registered in EntityDirectory and one
 * is not. The result must list only the found entity and return it by collab id or by handle. A
 * lookup of the missing id must throw the same exception recorded in getFailedEntities, and a
 * lookup of an id never requested must throw EntityException.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.EntityException;
import oracle.csi.Label;
import oracle.csi.NoSuchEntityException;
import oracle.csi.controls.EntityDirectory;
import oracle.csi.controls.EntityUtils;
import oracle.csi.projections.Projection;
import oracle.csi.util.LoadEntitiesResult;

class LoadEntitiesResultImplTest
{
    private static Label label(long n)
    {
        // Labels differ only in the last Eid part, so label(1), label(2) and label(3) get distinct
        // collab ids.
        Label l = new Label();
        l.setCollabId(new CollabId(1, 1, BomTypeId.lookup("labl"), new Eid(0L, 0x4c00L, n)));
        return l;
    }

    @Test
    void batchLoadGivesFoundEntitiesTheirFailuresAndRejectsUnknownIds() throws Exception
    {
        // Only label 1 is registered, so label 2 becomes a load failure.
        Label found = EntityDirectory.register(label(1));
        Label missing = label(2);
        LoadEntitiesResult<Label> r = EntityUtils.getInstance().loadBatch(
            List.of(found.getHandle(), missing.getHandle()), Projection.BASIC);

        // The result list holds found entities only; the missing one is not represented by a null
        // entry.
        assertEquals(List.of(found), r);
        assertSame(found, r.get(found.getCollabId()));
        assertSame(found, r.get(found.getHandle()));
        CsiException failure = r.getFailedEntities().get(missing.getCollabId());
        // The failure object stored for the missing id is the one thrown when that id is looked
        // up.
        assertSame(failure, assertThrows(NoSuchEntityException.class, () -> r.get(missing.getCollabId())));
        // An id that was never requested also throws EntityException.
        assertThrows(EntityException.class, () -> r.get(label(3).getCollabId()));
    }
}
