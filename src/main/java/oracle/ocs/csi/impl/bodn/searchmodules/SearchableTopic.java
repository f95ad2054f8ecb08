/*
 * Finds topics by name within a forum for the afrt key. search accepts only a Forum scope and
 * builds a TopicListFilter with a name predicate from the tuples. It lists matches through
 * TopicControl, passing the forum's handle as the ForumHandle argument. getDescription supplies
 * the localized label, and getEntityTuple maps a topic back to an afrt tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Forum;
import oracle.csi.ForumHandle;
import oracle.csi.Identifiable;
import oracle.csi.Topic;
import oracle.csi.controls.TopicFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.TopicListFilter;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "afrt")
public class SearchableTopic extends SearchableEntity<Topic> {
	
	private static final String CLASS_NAME = SearchableTopic.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	private enum IdentificationType {
		afrt // Topic
	}
	
	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.afrt.name() , MessageFormat.format(getResourceString("ENTITY_DESC_AFRT"), IdentificationType.afrt.name()));
		return desc;
	}

	@Override
	public ListResult<Topic> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
		String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		// Any scope that is not a Forum, null included since isInstance is false for null, raises
		// ScopeNotSupportedException with the tuples and the afrt key before any filter is built.
		if(!(Forum.class.isInstance(scope))){
			throw new ScopeNotSupportedException(tuples, IdentificationType.afrt.name());
		}
		String name = getTypeValue(tuples, IdentificationType.afrt.name());
		
		TopicListFilter filter = TopicFactory.getInstance().createTopicListFilter();
        
        NamePredicate pred = filter.createNamePredicate(name);
        // The name predicate is set directly, with no match-all wrapper, so it alone decides which
        // topics in the forum are listed.
        filter.setPredicate(pred);

        // Arguments follow the Class array order: the forum handle first, then the filter.
        ListResult<Topic> lResults = invokeCsiReflectively(Topic.class, "oracle.csi.controls.TopicControl", "listTopics",
                                                new Class[]{ForumHandle.class, TopicListFilter.class}, scope.getHandle(), filter);
		s_logger.exiting(CLASS_NAME, methodName);

		return lResults;
	}

	@Override
	protected EntityTuple getEntityTuple(Topic entity) throws CsiException {
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.afrt.name(), entity.getName());
		return entityTuple;
	}
}
