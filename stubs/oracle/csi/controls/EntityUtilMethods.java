// Stand-in for the server's CSI API: the entity operations common to every control.
package oracle.csi.controls;

import java.io.InputStream;
import java.util.Collection;

import oracle.csi.CollabId;
import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.Entity;
import oracle.csi.EntityHandle;
import oracle.csi.OperationContext;
import oracle.csi.OperationContextId;
import oracle.csi.SnapshotId;
import oracle.csi.TrashItem;
import oracle.csi.projections.Projection;
import oracle.csi.updaters.EntityUpdater;
import oracle.csi.util.ConflictResolutionMode;
import oracle.csi.util.DeleteMode;
import oracle.csi.util.ElementModifications;
import oracle.csi.util.UndeleteMode;
import oracle.csi.util.UpdateMode;

public interface EntityUtilMethods
{
    void deleteEntity(EntityHandle h, DeleteMode m) throws CsiException;

    void deleteEntity(CollabId cid, DeleteMode m) throws CsiException;

    void deleteBatch(Collection<? extends EntityHandle> handles) throws CsiException;

    void deleteBatchById(Collection<CollabId> cids) throws CsiException;

    TrashItem deleteEntity(EntityHandle h, DeleteMode m, Projection p) throws CsiException;

    TrashItem deleteEntity(CollabId cid, DeleteMode m, Projection p) throws CsiException;

    Collection<TrashItem> deleteBatch(Collection<? extends EntityHandle> handles, Projection p) throws CsiException;

    Collection<TrashItem> deleteBatchById(Collection<CollabId> cids, Projection p) throws CsiException;

    void purgeEntity(EntityHandle h, DeleteMode m, boolean useBackupStrategy) throws CsiException;

    void purgeEntity(CollabId cid, DeleteMode m, boolean useBackupStrategy) throws CsiException;

    void purgeBatch(Collection<? extends EntityHandle> handles, boolean useBackupStrategy) throws CsiException;

    void purgeBatchById(Collection<CollabId> cids, boolean useBackupStrategy) throws CsiException;

    Entity load(EntityHandle h, Projection p) throws CsiException;

    Entity load(CollabId cid, Projection p) throws CsiException;

    Collection<? extends Entity> loadBatchById(Collection<CollabId> cids, Projection p) throws CsiException;

    Collection<? extends Entity> loadBatch(Collection<? extends EntityHandle> handles, Projection p) throws CsiException;

    void moveEntity(EntityHandle h, ContainerHandle ch, ConflictResolutionMode m) throws CsiException;

    void moveEntity(CollabId cid, ContainerHandle ch, ConflictResolutionMode m) throws CsiException;

    void undeleteEntity(EntityHandle h, UndeleteMode m) throws CsiException;

    void undeleteEntity(CollabId cid, UndeleteMode m) throws CsiException;

    Entity undeleteEntity(EntityHandle h, UndeleteMode m, Projection p) throws CsiException;

    Entity undeleteEntity(CollabId cid, UndeleteMode m, Projection p) throws CsiException;

    Entity copyEntity(EntityHandle h, ContainerHandle ch, ConflictResolutionMode m) throws CsiException;

    Entity copyEntity(CollabId cid, ContainerHandle ch, ConflictResolutionMode m) throws CsiException;

    Entity copyEntity(EntityHandle h, ContainerHandle ch, ConflictResolutionMode m, Projection p) throws CsiException;

    Entity copyEntity(CollabId cid, ContainerHandle ch, ConflictResolutionMode m, Projection p) throws CsiException;

    Entity copyEntity(Eid copyEid, EntityHandle h, ContainerHandle ch, ConflictResolutionMode m, Projection p)
        throws CsiException;

    Entity copyEntity(Eid copyEid, CollabId cid, ContainerHandle ch, ConflictResolutionMode m, Projection p)
        throws CsiException;

    Entity updateEntity(EntityHandle h, EntityUpdater u, UpdateMode m) throws CsiException;

    Entity updateEntity(CollabId cid, EntityUpdater u, UpdateMode m) throws CsiException;

    Entity updateEntity(EntityHandle h, EntityUpdater u, UpdateMode m, Projection p) throws CsiException;

    Entity updateEntity(CollabId cid, EntityUpdater u, UpdateMode m, Projection p) throws CsiException;

    boolean exists(EntityHandle h) throws CsiException;

    boolean exists(CollabId cid) throws CsiException;

    ElementModifications getElementModifications(ContainerHandle c, SnapshotId id) throws CsiException;

    OperationContext getContext(OperationContextId id) throws CsiException;

    InputStream getInputStream(EntityHandle h, byte[] streamId) throws CsiException;

    InputStream getInputStream(CollabId cid, byte[] streamId) throws CsiException;

    InputStream getConcatenatedInputStream(EntityHandle h, byte[]... streamIds) throws CsiException;

    InputStream getConcatenatedInputStream(CollabId cid, byte[]... streamIds) throws CsiException;

    void cancelOperation(OperationContextId id) throws CsiException;

    void cancelOperation(OperationContext ctx) throws CsiException;

    Entity commitOperation(OperationContextId id, Projection p) throws CsiException;

    Entity commitOperation(OperationContext ctx, Projection p) throws CsiException;
}
