/*
 * Recent-activity filter for a network view: it records a grouping option together with the class
 * it groups by, keeps its own sort criteria, and builds workspace-type, entity-type and
 * sort-criteria objects. The grouping class and option are always set together in one call. Both
 * accessors for the count-bulk-as-one setting throw UnsupportedOperationException.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.Workspace;
import oracle.csi.annotation.ConcreteBomType;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.GroupByOptions;
import oracle.csi.filters.NetworkRecentActivityFilter;
import oracle.csi.filters.RecentActivityTypeSortCriteria;
import oracle.csi.filters.SortCriteria;
import oracle.csi.filters.WorkspaceNameSortCriteria;
import oracle.csi.filters.WorkspaceTypePredicate;

/**
 * Corresponding implementation class for oracle.csi.filters.NetworkRecentActivityFilter.
 */

public class NetworkRecentActivityFilterImpl extends RecentActivityListFilterImpl implements NetworkRecentActivityFilter
{
    private static final long serialVersionUID = 1L;

    protected GroupByOptions m_groupByNetwork;

    protected Class m_groupByClassType;
    
    protected SortCriteria m_sc;

    public GroupByOptions getNetworkGroupByOptions()
    {
        return m_groupByNetwork;
    }
    
    public Class getGroupByClassType()
    {
        return m_groupByClassType;
    }

    /**
     * Replaces both grouping values at once; passing nulls leaves no grouping recorded.
     */
    public void setNetworkGroupByOptions(Class groupByClassType, GroupByOptions go)
    {
        m_groupByNetwork = go;
        m_groupByClassType = groupByClassType;
    }

    public WorkspaceTypePredicate createWorkspaceTypePredicate(Class<? extends Workspace> workspaceType)
    {
        return new WorkspaceTypePredicate((Class) workspaceType);
    }

    public EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds)
    {
        return new EntityTypePredicate(bomTypeIds);
    }
    
    /**
     * This varargs overload passes the classes on unconverted, unlike the single-class overload
     * below.
     */
    @SuppressWarnings("unchecked")
    public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> ...classTypes)
    {
        return new EntityTypePredicate((Class[]) classTypes);
    }     
    
    /**
     * Reads the ConcreteBomType annotation on the class and looks up its BomTypeId, so the
     * predicate holds one id rather than the class; a class without that annotation makes cb null
     * and cb.bomId() throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> c)
    {
        final ConcreteBomType cb = c.getAnnotation(ConcreteBomType.class);
        return new EntityTypePredicate(new BomTypeId[] {BomTypeId.lookup(cb.bomId())});
    }
    
    public WorkspaceNameSortCriteria createWorkspaceNameSortCriteria(boolean bAscending)
    {
        return new WorkspaceNameSortCriteria(bAscending);
    }


    public RecentActivityTypeSortCriteria createRecentActivityTypeSortCriteria(boolean bAscending)
    {
        return new RecentActivityTypeSortCriteria(bAscending);
    }


    public void setSortCriteria(SortCriteria sc)
    {
        m_sc = sc;
    }
    
    public SortCriteria getSortCriteria()
    {
        return m_sc;
    }

    /**
     * Always throws, so callers must not query or set bulk counting on this filter.
     */
    @Override
    public boolean getCountBulkAsOne()
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public void setCountBulkAsOne(boolean countBulkAsOne)
    {
        throw new UnsupportedOperationException();
    }
}
