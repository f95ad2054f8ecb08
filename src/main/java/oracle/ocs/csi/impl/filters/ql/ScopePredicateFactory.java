/*
 * Extends the inherited EntityQL attribute mapping with the HardQuota and AllocatedQuota
 * attributes, typed as Long and both sorted through one method name. The constructor registers
 * them under lowercase keys. createSortCriteria intercepts sorting on either attribute and
 * supplies the quota type that tells the shared method which quota to sort by. Every other
 * attribute goes to the superclass.
 */
package oracle.ocs.csi.impl.filters.ql;

import java.lang.reflect.Method;

import oracle.csi.filters.QuotaSortCriteria;
import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.ql.stack.OrderByItem;

/**
 * Factory for translating Grove query filtering and sorting criteria into 
 * respective ScopePredicate and QuotaSortCriteria 
 * @see EntityPredicateFactory
 */
public abstract class ScopePredicateFactory extends EntityPredicateFactory
{	
	/**
	 * Creates list of dictionaries for mapping EntityQL attributes to corresponding 
	 * EntityFilter methods of ScopePredicates.
	 */
	public ScopePredicateFactory()
	{
		// Attribute type mappers.
		attributeTypeMapper.put("HardQuota".toLowerCase(), Long.class);
		attributeTypeMapper.put("AllocatedQuota".toLowerCase(), Long.class);
		
		// Sort criteria mappers.
		sortCriteriaMethodMapper.put("HardQuota".toLowerCase(),
				"createQuotaSortCriteria");
		sortCriteriaMethodMapper.put("AllocatedQuota".toLowerCase(),
				"createQuotaSortCriteria");
	}
	
	@Override
	public SortCriteria createSortCriteria(Object listFilter, OrderByItem item)
	{
		// Matching ignores case, in line with the lowercase keys above. For example, an item named
		// "hardQuota" with ascending false calls the method with args HARD_QUOTA and
		// Boolean.FALSE, in that order.
		if (item.simpleAttributeName.equalsIgnoreCase("HardQuota" ) )
		{
			Method method = getSortCriteriaMethod(listFilter, item);
			Object[] args = new Object[2];
			args[0] = QuotaSortCriteria.QuotaType.valueOf("HARD_QUOTA");
			args[1] = new Boolean(item.ascending);
			SortCriteria sortCriteria = ListFilterHelper.getInstance().
					createSortCriteria(method, listFilter, args);
			return sortCriteria;
		}
		else if (item.simpleAttributeName.equalsIgnoreCase("AllocatedQuota" ) )
		{
			Method method = getSortCriteriaMethod(listFilter, item);
			Object[] args = new Object[2];
			args[0] = QuotaSortCriteria.QuotaType.valueOf("ALLOCATED_QUOTA");
			args[1] = new Boolean(item.ascending);
			SortCriteria sortCriteria = ListFilterHelper.getInstance().
					createSortCriteria(method, listFilter, args);
			return sortCriteria;
		}
		else 
			return super.createSortCriteria(listFilter, item);
	}


}
