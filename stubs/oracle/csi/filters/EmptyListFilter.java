// Stand-in for the server's CSI API: a list filter that always loads the EMPTY projection.
package oracle.csi.filters;

import oracle.csi.projections.Projection;

public interface EmptyListFilter extends ListFilter
{
    Projection getProjection();
}
