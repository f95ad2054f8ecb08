/*
 * List filter that only carries the inherited count limit, which stays -1 until set.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.filters.CountLimitListFilter;

/**
 * Corresponding implementation class for {@link oracle.csi.filters.CountLimitListFilter}.
 */
public class CountLimitListFilterImpl extends ListFilterImpl implements CountLimitListFilter
{
    private static final long serialVersionUID = 1L;
}
