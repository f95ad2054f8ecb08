/*
 * List filter with an EMPTY projection whose count limit starts at 100 instead of the base default
 * of -1.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.filters.EmptyListFilter;
import oracle.csi.projections.Projection;

/**
* Corresponding implementation class for {@link oracle.csi.filters.EmptyListFilter}.
* 
* @see oracle.csi.filters.EmptyListFilter
*/
public class EmptyListFilterImpl extends ListFilterImpl implements EmptyListFilter {

    public EmptyListFilterImpl(){
        setCountLimit(100);
    }
    public Projection getProjection() {
        return Projection.EMPTY;
    }

}
