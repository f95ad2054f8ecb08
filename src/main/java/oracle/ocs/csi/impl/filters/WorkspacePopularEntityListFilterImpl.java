/*
 * Popular-entity filter for a workspace that adds entity-type, performed-by and tag predicate
 * factories to the inherited predicate and paging settings. None of the factories stores its
 * predicate; callers combine them and pass the result to setPredicate.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.ActorHandle;
import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;
import oracle.csi.annotation.ConcreteBomType;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.PerformedByPredicate;
import oracle.csi.filters.TagPredicate;
import oracle.csi.filters.WorkspacePopularEntityListFilter;

public class WorkspacePopularEntityListFilterImpl extends PopularEntityListFilterImpl implements WorkspacePopularEntityListFilter
{
	private static final long	serialVersionUID	= 1L;

	public WorkspacePopularEntityListFilterImpl()
	{
	}

	@Override
	public EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds)
	{
		return new EntityTypePredicate(bomTypeIds);
	}
	@Override
	public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle>... classTypes)
	{
		return new EntityTypePredicate(classTypes);
	}
	/**
	 * Java chooses this overload for a single Class argument instead of the varargs one. The class
	 * must carry ConcreteBomType, whose bomId is resolved through BomTypeId.lookup; otherwise cb
	 * is null and a NullPointerException follows.
	 */
	@Override
	public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> c)
	{
		ConcreteBomType cb = c.getAnnotation(ConcreteBomType.class);
		return new EntityTypePredicate(BomTypeId.lookup(cb.bomId()));
	}

	@Override
	public PerformedByPredicate createPerformedByPredicate(ActorHandle... actors)
	{
		return new PerformedByPredicate(actors);
	}

	@Override
	public TagPredicate createTagPredicate(LabelHandle... tags)
	{
		return new TagPredicate(tags);
	}

}
