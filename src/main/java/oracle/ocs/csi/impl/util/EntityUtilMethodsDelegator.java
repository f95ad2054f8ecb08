/*
 * Forwards every call unchanged to one wrapped EntityUtilMethods instance and returns its result.
 * It adds no checks, no caching, no transaction handling and no exception translation, so each
 * CsiException from the wrapped object reaches the caller as is. Most operations come in pairs:
 * one takes an EntityHandle and the other a CollabId. Many also have an overload that adds a
 * Projection and returns the loaded or affected entity. Arguments, collections and byte arrays are
 * passed as the same references, not copies.
 */
package oracle.ocs.csi.impl.util;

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
import oracle.csi.controls.EntityUtilMethods;
import oracle.csi.projections.Projection;
import oracle.csi.updaters.EntityUpdater;
import oracle.csi.util.ConflictResolutionMode;
import oracle.csi.util.DeleteMode;
import oracle.csi.util.ElementModifications;
import oracle.csi.util.UndeleteMode;
import oracle.csi.util.UpdateMode;

public class EntityUtilMethodsDelegator
{

    /**
     * Set once in the constructor and never changed, so every forwarded call on one delegator
     * reaches the same target.
     */
    private final EntityUtilMethods m_methods;

    /**
     * The argument is not checked; a null surfaces as a NullPointerException on the first
     * forwarded call, not here.
     */
    public EntityUtilMethodsDelegator(EntityUtilMethods methods)
    {
        m_methods = methods;
    }

    /**
     * The two-argument delete returns nothing; use the overloads that take a Projection when the
     * resulting TrashItem is needed.
     */
    public void deleteEntity(EntityHandle h, DeleteMode m)
            throws CsiException
    {
        m_methods.deleteEntity(h, m);
    }

    public void deleteEntity(CollabId cid, DeleteMode m) throws CsiException
    {
        m_methods.deleteEntity(cid, m);
    }

    /**
     * The collection is handed over as the same reference, so changing it before the call returns
     * affects what the target receives.
     */
    public void deleteBatch(Collection<? extends EntityHandle> handles)
            throws CsiException
    {
        m_methods.deleteBatch(handles);
    }

    public void deleteBatchById(Collection<CollabId> cids) throws CsiException
    {
        m_methods.deleteBatchById(cids);
    }

    /**
     * Returns the target's TrashItem unchanged, including null if the target returns null.
     */
    public TrashItem deleteEntity(EntityHandle h, DeleteMode m, Projection p)
            throws CsiException
    {
        return m_methods.deleteEntity(h, m, p);
    }

    public TrashItem deleteEntity(CollabId cid, DeleteMode m, Projection p)
            throws CsiException
    {
        return m_methods.deleteEntity(cid, m, p);
    }

    /**
     * The result collection comes straight from the target, with no copying or wrapping.
     */
    public Collection<TrashItem> deleteBatch(
            Collection<? extends EntityHandle> handles, Projection p)
            throws CsiException
    {
        return m_methods.deleteBatch(handles, p);
    }

    public Collection<TrashItem> deleteBatchById(Collection<CollabId> cids,
            Projection p) throws CsiException
    {
        return m_methods.deleteBatchById(cids, p);
    }

    /**
     * The useBackupStrategy flag is passed through without interpretation.
     */
    public void purgeEntity(EntityHandle h, DeleteMode m, boolean useBackupStrategy)
            throws CsiException
    {
        m_methods.purgeEntity(h, m, useBackupStrategy);
    }

    public void purgeEntity(CollabId cid, DeleteMode m, boolean useBackupStrategy)
            throws CsiException
    {
        m_methods.purgeEntity(cid, m, useBackupStrategy);
    }

    public void purgeBatch(Collection<? extends EntityHandle> handles, boolean useBackupStrategy)
            throws CsiException
    {
        m_methods.purgeBatch(handles, useBackupStrategy);
    }

    public void purgeBatchById(Collection<CollabId> cids, boolean useBackupStrategy)
            throws CsiException
    {
        m_methods.purgeBatchById(cids, useBackupStrategy);
    }

    /**
     * Load by handle or by id; the Projection is forwarded untouched, so its meaning is defined
     * entirely by the target.
     */
    public Entity load(EntityHandle h, Projection p) throws CsiException
    {
        return m_methods.load(h, p);
    }

    public Entity load(CollabId cid, Projection p) throws CsiException
    {
        return m_methods.load(cid, p);
    }

    /**
     * The result's element type is a wildcard, so callers receive the target's collection without
     * any cast or filtering here.
     */
    public Collection<? extends Entity> loadBatchById(Collection<CollabId> cids,
            Projection p) throws CsiException
    {
        return m_methods.loadBatchById(cids, p);
    }

    public Collection<? extends Entity> loadBatch(
            Collection<? extends EntityHandle> handles, Projection p)
            throws CsiException
    {
        return m_methods.loadBatch(handles, p);
    }

    /**
     * The conflict mode is forwarded as given, with no default substituted for null.
     */
    public void moveEntity(EntityHandle h, ContainerHandle ch,
            ConflictResolutionMode m) throws CsiException
    {
        m_methods.moveEntity(h, ch, m);
    }

    public void moveEntity(CollabId cid, ContainerHandle ch,
            ConflictResolutionMode m) throws CsiException
    {
        m_methods.moveEntity(cid, ch, m);
    }

    public void undeleteEntity(EntityHandle h, UndeleteMode m)
            throws CsiException
    {
        m_methods.undeleteEntity(h, m);
    }

    public void undeleteEntity(CollabId cid, UndeleteMode m) throws CsiException
    {
        m_methods.undeleteEntity(cid, m);
    }

    /**
     * The three-argument form returns the restored entity from the target; the two-argument form
     * above discards nothing because the target's method of that shape returns void.
     */
    public Entity undeleteEntity(EntityHandle h, UndeleteMode m, Projection p)
            throws CsiException
    {
        return m_methods.undeleteEntity(h, m, p);
    }

    public Entity undeleteEntity(CollabId cid, UndeleteMode m, Projection p)
            throws CsiException
    {
        return m_methods.undeleteEntity(cid, m, p);
    }

    public Entity copyEntity(EntityHandle h, ContainerHandle ch,
            ConflictResolutionMode m) throws CsiException
    {
        return m_methods.copyEntity(h, ch, m);
    }

    public Entity copyEntity(CollabId cid, ContainerHandle ch,
            ConflictResolutionMode m) throws CsiException
    {
        return m_methods.copyEntity(cid, ch, m);
    }

    public Entity copyEntity(EntityHandle h, ContainerHandle ch,
            ConflictResolutionMode m, Projection p) throws CsiException
    {
        return m_methods.copyEntity(h, ch, m, p);
    }

    public Entity copyEntity(CollabId cid, ContainerHandle ch,
            ConflictResolutionMode m, Projection p) throws CsiException
    {
        return m_methods.copyEntity(cid, ch, m, p);
    }

    /**
     * The copyEid argument is passed first, exactly as the target's signature orders it.
     */
    public Entity copyEntity(Eid copyEid, EntityHandle h, ContainerHandle ch,
            ConflictResolutionMode m, Projection p) throws CsiException
    {
        return m_methods.copyEntity(copyEid, h, ch, m, p);
    }

    public Entity copyEntity(Eid copyEid, CollabId cid, ContainerHandle ch,
            ConflictResolutionMode m, Projection p) throws CsiException
    {
        return m_methods.copyEntity(copyEid, cid, ch, m, p);
    }

    /**
     * The updater is passed by reference, so any updates recorded in it, such as those set through
     * OperationStatusUpdaterImpl, reach the target as they are at call time.
     */
    public Entity updateEntity(EntityHandle h, EntityUpdater u, UpdateMode m)
            throws CsiException
    {
        return m_methods.updateEntity(h, u, m);
    }

    public Entity updateEntity(CollabId cid, EntityUpdater u, UpdateMode m)
            throws CsiException
    {
        return m_methods.updateEntity(cid, u, m);
    }

    public Entity updateEntity(EntityHandle h, EntityUpdater u, UpdateMode m,
            Projection p) throws CsiException
    {
        return m_methods.updateEntity(h, u, m, p);
    }

    public Entity updateEntity(CollabId cid, EntityUpdater u, UpdateMode m,
            Projection p) throws CsiException
    {
        return m_methods.updateEntity(cid, u, m, p);
    }

    /**
     * Returns the target's answer directly; any failure to check comes back as CsiException, not
     * as false.
     */
    public boolean exists(EntityHandle h) throws CsiException
    {
        return m_methods.exists(h);
    }

    public boolean exists(CollabId cid) throws CsiException
    {
        return m_methods.exists(cid);
    }

    /**
     * Container handle and snapshot id go through unchanged; the result is whatever modification
     * set the target computes.
     */
    public ElementModifications getElementModifications(ContainerHandle c,
            SnapshotId id) throws CsiException
    {
        return m_methods.getElementModifications(c, id);
    }

    public OperationContext getContext(OperationContextId id)
            throws CsiException
    {
        return m_methods.getContext(id);
    }

    /**
     * The streamId array is the caller's own array, not a copy, and the returned stream belongs to
     * the caller to close.
     */
    public InputStream getInputStream(EntityHandle h, byte[] streamId)
            throws CsiException
    {
        return m_methods.getInputStream(h, streamId);
    }

    public InputStream getInputStream(CollabId cid, byte[] streamId)
            throws CsiException
    {
        return m_methods.getInputStream(cid, streamId);
    }

    /**
     * The varargs array goes through as one array, so calling with no ids passes an empty array,
     * not null.
     */
    public InputStream getConcatenatedInputStream(EntityHandle h,
            byte[]... streamIds) throws CsiException
    {
        return m_methods.getConcatenatedInputStream(h, streamIds);
    }

    public InputStream getConcatenatedInputStream(CollabId cid,
            byte[]... streamIds) throws CsiException
    {
        return m_methods.getConcatenatedInputStream(cid, streamIds);
    }

    /**
     * Cancel by id or by context object, each going straight to the matching target overload.
     */
    public void cancelOperation(OperationContextId id) throws CsiException
    {
        m_methods.cancelOperation(id);
    }

    public void cancelOperation(OperationContext ctx) throws CsiException
    {
        m_methods.cancelOperation(ctx);
    }

    /**
     * Returns the entity the target produces for the committed operation, shaped by the Projection
     * p.
     */
    public Entity commitOperation(OperationContextId id, Projection p)
            throws CsiException
    {
        return m_methods.commitOperation(id, p);
    }

    public Entity commitOperation(OperationContext ctx, Projection p)
            throws CsiException
    {
        return m_methods.commitOperation(ctx, p);
    }

}
