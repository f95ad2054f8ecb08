/*
 * Holds the three settings an entity list query reads, namely projection, predicate and sort
 * criteria, next to the inherited count limit, and offers factories that build predicate and
 * sort-criteria objects. The create methods only construct objects; nothing reaches the filter
 * until the caller passes a result to setPredicate or setSortCriteria. Compound conditions are
 * built by creating leaf predicates first, wrapping them with the match-all, match-any or not
 * factories, and storing the root with setPredicate. All three fields are null until set.
 */
package oracle.ocs.csi.impl.filters;

import java.util.Date;
import java.util.List;
import java.util.Set;

import oracle.csi.AccessorHandle;
import oracle.csi.ActorHandle;
import oracle.csi.BomTypeId;
import oracle.csi.CategoryHandle;
import oracle.csi.Entity;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;
import oracle.csi.filters.CategoryPredicate;
import oracle.csi.filters.CompoundSortCriteria;
import oracle.csi.filters.CreatedByPredicate;
import oracle.csi.filters.CreatedOnPredicate;
import oracle.csi.filters.EntityListFilter;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.LabelPredicate;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.MatchAnyPredicate;
import oracle.csi.filters.MatchNotPredicate;
import oracle.csi.filters.ModifiedByPredicate;
import oracle.csi.filters.ModifiedOnPredicate;
import oracle.csi.filters.ModifiedOnSortCriteria;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.NameSortCriteria;
import oracle.csi.filters.OwnerPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.SortCriteria;
import oracle.csi.projections.Projection;

/**
 * Corresponding implementation class for {@link oracle.csi.filters.EntityListFilter}.
 */
@SuppressWarnings("rawtypes")
public class EntityListFilterImpl < T extends Entity > extends ListFilterImpl implements EntityListFilter < T > 
{

    /**
     * Null until setProjection is called; the empty-filter subclasses override getProjection and
     * never read this field.
     */
    protected Projection m_projection;
    
    /**
     * A single root predicate; setPredicate replaces any previous one rather than combining with
     * it.
     */
    protected Predicate m_predicate;
    protected SortCriteria m_sc;
    
    public void setProjection(Projection ep){
        m_projection = ep;
    }

    public Projection getProjection()
    {
        return m_projection;
    }

    public NamePredicate createNamePredicate(String nameMatch)
    {
        return new NamePredicate(nameMatch);
    }

    public OwnerPredicate createOwnerPredicate(AccessorHandle ownerHandle)
    {
        return new OwnerPredicate(ownerHandle);
    }

    public CreatedByPredicate createCreatedByPredicate(ActorHandle actorHandle)
    {
        return new CreatedByPredicate(actorHandle);
    }

    public CreatedOnPredicate createCreatedOnPredicate(Date startDate, Date endDate)
    {
        return new CreatedOnPredicate(startDate, endDate);
    }

    public ModifiedOnPredicate createModifiedOnPredicate(Date startDate, Date endDate)
    {
        return new ModifiedOnPredicate(startDate, endDate);
    }

    public ModifiedByPredicate createModifiedByPredicate(ActorHandle modifier)
    {
        return new ModifiedByPredicate(modifier);
    }

    /**
     * Two overloads build the same predicate type, one from BOM type ids and one from entity
     * handle classes.
     */
    public EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeId)
    {
        return new EntityTypePredicate(bomTypeId);
    }     
    public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> ...classTypes)
    {    	
    	// The varargs array is cast to a raw Class array to fit the predicate's constructor, and
    	// that same array reference is handed over.
    	return new EntityTypePredicate((Class[]) classTypes);
    }
    
    /**
     * Takes predicates created earlier; the result is itself a Predicate, so it can be nested
     * inside another compound or a not predicate.
     */
    public MatchAllPredicate createMatchAllPredicate(Set<Predicate> pfas)
    {
        return new MatchAllPredicate(pfas);
    }

    public MatchAnyPredicate createMatchAnyPredicate(Set<Predicate> pfas)
    {
        return new MatchAnyPredicate(pfas);
    }

    public MatchNotPredicate createNotPredicate(Predicate pfa)
    {
        return new MatchNotPredicate(pfa);
    }

    public void setPredicate(Predicate f)
    {
        m_predicate = f;
    }

    public Predicate getPredicate()
    {
        return m_predicate;
    }

    
    public NameSortCriteria createNameSortCriteria(boolean bAscending)
    {
        return new NameSortCriteria(bAscending);
    }

	public ModifiedOnSortCriteria createModifiedOnSortCriteria(boolean bAscending)
	{
		 return new ModifiedOnSortCriteria(bAscending);	
	}

	/**
	 * Wraps a list of existing sort criteria with one ascending flag of its own for the compound.
	 */
	public CompoundSortCriteria createCompoundSortCriteria(
			List<SortCriteria> lsc, boolean bAscending) 
	{
		return new CompoundSortCriteria(lsc, bAscending);
	}
	
    /**
     * Keeps only one root sort criteria object; a later call replaces the earlier one.
     */
    public void setSortCriteria(SortCriteria sc)
    {
        m_sc = sc;
    }

    public SortCriteria getSortCriteria()
    {
        return m_sc;
    }

    /**
     * Create a label predicate filter criteria.
     * @param labelHandle the LabelHandle.
     * @return a label predicate filter criteria.
     */

    public LabelPredicate createLabelPredicate(LabelHandle labelHandle){
        return new LabelPredicate(labelHandle);
    }
    
    /**
     * Create a category predicate filter criteria.
     * @param categoryHandle the category handle.
     * @return a category predicate filter criteria.
     */

    public CategoryPredicate createCategoryPredicate(CategoryHandle categoryHandle){
        return new CategoryPredicate(categoryHandle);
    }

}
