/*
 * Checks how the query-language predicate factories turn an ORDER BY item into sort criteria on a
 * list filter, and what their attribute maps hold. The maps send a lower-case attribute name to a
 * filter method name, so the filter must offer that method. The workspace factory maps the quota
 * names to createQuotaSortCriteria, which the test filter adds on top of the inherited entity
 * methods.
 */
package oracle.ocs.csi.impl.filters.ql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import oracle.csi.Community;
import oracle.csi.Entity;
import oracle.csi.filters.NameSortCriteria;
import oracle.csi.filters.QuotaSortCriteria;
import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.filters.EntityListFilterImpl;
import oracle.ocs.csi.impl.ql.stack.OrderByItem;

class PredicateFactoriesTest
{
    /** A workspace list filter as the callers' filters look: entity methods plus the quota sort. */
    public static class WorkspaceFilter extends EntityListFilterImpl<Entity>
    {
        private static final long serialVersionUID = 1L;

        public QuotaSortCriteria createQuotaSortCriteria(QuotaSortCriteria.QuotaType type, boolean ascending)
        {
            // Takes the quota type that the factory derives from the attribute name, so one method
            // serves both hard and allocated quota.
            return new QuotaSortCriteria(type, ascending);
        }
    }

    private static OrderByItem item(String name, boolean ascending)
    {
        OrderByItem item = new OrderByItem();
        item.simpleAttributeName = name;
        item.ascending = ascending;
        return item;
    }

    @Test
    void scopeFactoryCreatesQuotaAndInheritedSortCriteria()
    {
        // An empty anonymous subclass is enough to get a usable factory instance.
        BaseWorkspacePredicateFactory f = new BaseWorkspacePredicateFactory()
        {
        };
        WorkspaceFilter filter = new WorkspaceFilter();

        QuotaSortCriteria hard = (QuotaSortCriteria) f.createSortCriteria(filter, item("HardQuota", true));
        assertEquals(QuotaSortCriteria.QuotaType.HARD_QUOTA, hard.getQuotaType());
        assertTrue(hard.isAscending());
        // Attribute names match regardless of case: HardQuota, allocatedquota and NAME are all
        // accepted.
        QuotaSortCriteria alloc = (QuotaSortCriteria) f.createSortCriteria(filter, item("allocatedquota", false));
        assertEquals(QuotaSortCriteria.QuotaType.ALLOCATED_QUOTA, alloc.getQuotaType());
        assertFalse(alloc.isAscending());

        SortCriteria name = f.createSortCriteria(filter, item("NAME", true));
        // The name sort comes from the inherited entity filter method and is exactly
        // NameSortCriteria, not a subclass.
        assertEquals(NameSortCriteria.class, name.getClass());
        assertTrue(name.isAscending());
        // A name absent from the sort map is rejected with IllegalArgumentException rather than
        // ignored.
        assertThrows(IllegalArgumentException.class, () -> f.createSortCriteria(filter, item("Color", true)));
    }

    @Test
    void attributeMapsOfTheFactories()
    {
        BaseWorkspacePredicateFactory ws = new BaseWorkspacePredicateFactory()
        {
        };
        // The maps are keyed in lower case. The parent attribute resolves to the Community type
        // and to createParentPredicate for equality.
        assertEquals(Community.class, ws.attributeTypeMapper.get("parent"));
        assertEquals("createParentPredicate", ws.equalsPredicateMethodMapper.get("parent"));
        assertEquals("createDescriptionSortCriteria", ws.sortCriteriaMethodMapper.get("description"));
        assertEquals("createQuotaSortCriteria", ws.sortCriteriaMethodMapper.get("hardquota"));
        assertEquals("createNamePredicate", ws.likePredicateMethodMapper.get("name"));

        MarkedEntityPredicateFactory marked = new MarkedEntityPredicateFactory()
        {
        };
        assertEquals(Boolean.class, marked.attributeTypeMapper.get("deleted"));
        assertEquals("createIsDeletedPredicate", marked.equalsPredicateMethodMapper.get("deleted"));
        assertEquals("createChangeStatusPredicate", marked.equalsPredicateMethodMapper.get("changestatus"));

        // The class name a factory resolves differs by kind: the artifact and folder factories
        // give Artifact, and the workspace factory gives Entity.
        assertEquals("Artifact", ContainedArtifactPredicateFactory.getInstance().resolveClassName());
        assertEquals("Entity", ws.resolveClassName());
        assertEquals("Artifact", new FolderPredicateFactory()
        {
        }.resolveClassName());
    }
}
