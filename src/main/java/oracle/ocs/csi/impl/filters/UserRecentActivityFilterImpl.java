/*
 * Recent-activity filter for users that adds factories for entity-type, tag and workspace
 * predicates to the inherited ones. Each factory returns a new predicate and stores nothing;
 * results take effect only through the inherited setPredicate.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;
import oracle.csi.WorkspaceHandle;
import oracle.csi.annotation.ConcreteBomType;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.GroupByOptions;
import oracle.csi.filters.RecentActivityWorkspacePredicate;
import oracle.csi.filters.TagPredicate;
import oracle.csi.filters.UserRecentActivityFilter;

public class UserRecentActivityFilterImpl extends RecentActivityListFilterImpl implements UserRecentActivityFilter
{
	private static final long	serialVersionUID	= 1L;

	protected GroupByOptions	m_groupByUser;

	public UserRecentActivityFilterImpl()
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
	 * For a single Class argument Java picks this overload over the varargs one. It reads the
	 * class's ConcreteBomType annotation and looks up the BomTypeId by its bomId. A class without
	 * that annotation makes getAnnotation return null, and the call then fails with a
	 * NullPointerException.
	 */
	@Override
	public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> c)
	{
		ConcreteBomType cb = c.getAnnotation(ConcreteBomType.class);
		return new EntityTypePredicate(BomTypeId.lookup(cb.bomId()));
	}

	@Override
	public TagPredicate createTagPredicate(LabelHandle... tags)
	{
		return new TagPredicate(tags);
	}

	@Override
	public RecentActivityWorkspacePredicate createWorkspacePredicate(WorkspaceHandle... workspaces)
	{
		return new RecentActivityWorkspacePredicate(workspaces);
	}

}
