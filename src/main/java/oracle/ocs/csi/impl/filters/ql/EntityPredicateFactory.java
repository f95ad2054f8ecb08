package oracle.ocs.csi.impl.filters.ql;

import java.lang.reflect.Method;
import java.util.Date;

import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.ql.stack.OrderByItem;

/**
 * Factory for translating Grove query filtering and sorting criteria into
 * respective EntityPredicates and sorting SortCriterias. Maps the attributes
 * every entity list filter has; subclasses add their own.
 */
public abstract class EntityPredicateFactory extends IdentifiablePredicatefactory
{
    /**
     * Creates list of dictionaries for mapping EntityQL attributes
     * to corresponding EntityFilter methods of EntityPredicates.
     */
    public EntityPredicateFactory()
    {
        // Attribute type mappers.
        attributeTypeMapper.put("Name".toLowerCase(), String.class);
        attributeTypeMapper.put("CreatedOn".toLowerCase(), Date.class);
        attributeTypeMapper.put("ModifiedOn".toLowerCase(), Date.class);

        // Like predicate mappers.
        likePredicateMethodMapper.put("Name".toLowerCase(), "createNamePredicate");

        // Between predicate mappers.
        betweenPredicateMethodMapper.put("CreatedOn".toLowerCase(), "createCreatedOnPredicate");
        betweenPredicateMethodMapper.put("ModifiedOn".toLowerCase(), "createModifiedOnPredicate");

        // Sort criteria mappers.
        sortCriteriaMethodMapper.put("Name".toLowerCase(), "createNameSortCriteria");
        sortCriteriaMethodMapper.put("ModifiedOn".toLowerCase(), "createModifiedOnSortCriteria");
    }

    /**
     * Creates the sort criteria for an order-by item by calling the list filter's sort method
     * mapped to the item's attribute, with the item's direction as its only argument.
     */
    public SortCriteria createSortCriteria(Object listFilter, OrderByItem item)
    {
        Method method = getSortCriteriaMethod(listFilter, item);
        return ListFilterHelper.getInstance().createSortCriteria(method, listFilter,
                new Object[] { Boolean.valueOf(item.ascending) });
    }

    /**
     * Finds the public method of the list filter that the sort mapper names for the item's
     * attribute (matched case-insensitively). An unmapped attribute or a filter without that
     * method throws IllegalArgumentException.
     */
    Method getSortCriteriaMethod(Object listFilter, OrderByItem item)
    {
        String methodName = sortCriteriaMethodMapper.get(item.simpleAttributeName.toLowerCase());
        if (methodName != null)
        {
            for (Method m : listFilter.getClass().getMethods())
            {
                if (m.getName().equals(methodName))
                {
                    return m;
                }
            }
        }
        throw new IllegalArgumentException("Cannot sort " + resolveClassName() + " by "
                + item.simpleAttributeName);
    }

    /**
     * Get collection base class name.
     *
     * @return collection base type class name.
     */
    public String resolveClassName()
    {
        return "Entity";
    }
}
