/*
 * Exercises the list filter classes as plain holders. Setters keep what they are given, and
 * factory methods return new predicate, sort, paging and grouping objects without installing them.
 * The result classes hand back the values they were built with. The tests also pin the defaults
 * and the fixed behaviour of the special filters, such as the empty filter's projection and the
 * network filter's unsupported bulk counting.
 */
package oracle.ocs.csi.impl.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.ChangeStatus;
import oracle.csi.Entity;
import oracle.csi.EntityActivityType;
import oracle.csi.EntityHandle;
import oracle.csi.Folder;
import oracle.csi.annotation.ConcreteBomType;
import oracle.csi.filters.EntityActivityTypePredicate;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NumericPagingOptions;
import oracle.csi.filters.PagingOptions;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.RecentActivityListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.GroupByOptionsImpl;

class ListFiltersTest
{
    /**
     * The annotation gives the handle its type code, which createEntityTypePredicate turns into
     * the single BomTypeId checked below.
     */
    @ConcreteBomType(bomId = "dcmt")
    interface DocumentHandle extends EntityHandle
    {
    }

    @Test
    void filtersKeepWhatIsSetAndFactoriesBuildNewObjects()
    {
        FolderListFilterImpl<Folder> f = new FolderListFilterImpl<Folder>();
        // A new folder filter has no count limit, shown as -1, and no predicate.
        assertEquals(-1, f.getCountLimit());
        assertNull(f.getPredicate());
        f.setProjection(Projection.FULL);
        Predicate name = f.createNamePredicate("Rep%");
        // Factory methods only build objects; nothing reaches the filter until setPredicate is
        // called.
        Predicate all = f.createMatchAllPredicate(Set.of(name, f.createIsUnreadPredicate()));
        f.setPredicate(all);
        f.setSortCriteria(f.createCompoundSortCriteria(List.of(f.createNameSortCriteria(true)), true));
        assertSame(Projection.FULL, f.getProjection());
        assertSame(all, f.getPredicate());
        assertEquals(2, ((MatchAllPredicate) f.getPredicate()).getPredicates().size());
        assertEquals(ChangeStatus.READ, f.createIsReadPredicate().getChangeStatus());
        assertEquals(BomTypeId.lookup("dcmt"),
            new UserRecentActivityFilterImpl().createEntityTypePredicate(DocumentHandle.class).getEntityTypes()
                .iterator().next());

        EmptyEntityListFilterImpl empty = new EmptyEntityListFilterImpl();
        empty.setProjection(Projection.FULL);
        // The empty entity filter ignores the projection it is given and keeps reporting EMPTY.
        assertSame(Projection.EMPTY, empty.getProjection());
        // The two defaults differ: the empty list filter has a limit of 100, and the count-limit
        // filter has -1.
        assertEquals(100, new EmptyListFilterImpl().getCountLimit());
        assertEquals(-1, new CountLimitListFilterImpl().getCountLimit());
    }

    @Test
    void recentActivityFilters()
    {
        WorkspaceRecentActivityFilterImpl w = new WorkspaceRecentActivityFilterImpl();
        assertTrue(w.getCountBulkAsOne());
        assertEquals(RecentActivityListFilter.LastActivity.LAST_ACTIVITY_CLASS, w.getLastActivity());
        assertEquals(7, ((GroupByOptionsImpl) w.createGroupByOptions(7)).getGroupSize());
        EntityActivityTypePredicate p = w.createActivityTypePredicate(EntityActivityType.CONTENT,
            EntityActivityType.PROFILE);
        assertEquals(Set.of(EntityActivityType.CONTENT, EntityActivityType.PROFILE), p.getActivityTypes());
        // Creating paging options does not attach them, which is why the filter still reports null
        // until setPagingOptions is called.
        NumericPagingOptions po = w.createPagingOptions(10, PagingOptions.FetchMode.FORWARD, 5);
        assertNull(w.getPagingOptions());
        w.setPagingOptions(po);
        assertSame(po, w.getPagingOptions());

        NetworkRecentActivityFilterImpl n = new NetworkRecentActivityFilterImpl();
        // Bulk counting is not supported on the network filter; both reading and writing it throw.
        assertThrows(UnsupportedOperationException.class, n::getCountBulkAsOne);
        assertThrows(UnsupportedOperationException.class, () -> n.setCountBulkAsOne(false));
        GroupByOptionsImpl g = new GroupByOptionsImpl(3);
        // One call stores both the grouping options and the class they group by.
        n.setNetworkGroupByOptions(Folder.class, g);
        assertSame(g, n.getNetworkGroupByOptions());
        assertSame(Folder.class, n.getGroupByClassType());

        // The workspace popular filter is expected to throw NullPointerException when given the
        // bare EntityHandle class.
        assertThrows(NullPointerException.class,
            () -> new WorkspacePopularEntityListFilterImpl().createEntityTypePredicate(EntityHandle.class));
    }

    @Test
    void resultHolders()
    {
        Timestamp anchor = new Timestamp(new Date().getTime());
        List<Entity> items = List.of(new Entity());
        PageResultImpl<Entity> page = new PageResultImpl<Entity>(items, anchor, 20, true);
        // The holders keep the very list and timestamp passed in, as assertSame shows, not copies
        // of them.
        assertSame(items, page.getItems());
        assertSame(anchor, page.getAnchorTime());
        assertEquals(20, page.getCursorPosition());
        assertTrue(page.hasMoreData());
        // The arguments are the items, then whether older items exist, then whether newer ones do.
        IteratorResultImpl<Entity> it = new IteratorResultImpl<Entity>(items, false, true);
        assertSame(items, it.getItems());
        assertEquals(false, it.hasOlderItems());
        assertTrue(it.hasNewerItems());
    }
}
