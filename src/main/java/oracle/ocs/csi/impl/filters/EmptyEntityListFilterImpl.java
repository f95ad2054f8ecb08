/*
 * Entity list filter whose getProjection always returns EMPTY, so values passed to setProjection
 * are never read back.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.filters.EmptyEntityListFilter;
import oracle.csi.projections.Projection;

/**
* Corresponding implementation class for {@link oracle.csi.filters.EmptyEntityListFilter}.
*/
public class EmptyEntityListFilterImpl extends EntityListFilterImpl implements EmptyEntityListFilter {

        @Override
        public Projection getProjection() {
                return Projection.EMPTY;
        }

}
