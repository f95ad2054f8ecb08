/*
 * Raw-typed artifact list filter whose getProjection always returns EMPTY, so setProjection has no
 * effect on what callers read back.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.filters.EmptySnapshotListFilter;
import oracle.csi.projections.Projection;

/**
 * Corresponding implementation class for {@link oracle.csi.filters.EmptySnapshotListFilter}.
 */

public class EmptySnapshotListFilterImpl extends ArtifactListFilterImpl implements EmptySnapshotListFilter
{

    @Override
    public Projection getProjection()
    {
        return Projection.EMPTY;
    }

}
