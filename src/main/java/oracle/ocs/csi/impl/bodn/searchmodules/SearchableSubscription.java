/*
 * Finds a user's subscriptions by name for the subs key. search accepts only an OrganizationUser
 * scope and builds a SubscriptionListFilter whose match-all predicate requires both the name from
 * the tuples and that user as subscriber. It then lists matches through SubscriptionControl.
 * getDescription and getEntityTuple supply the localized label and the reverse mapping to a subs
 * tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.OrganizationUser;
import oracle.csi.Subscription;
import oracle.csi.controls.SubscriptionFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.SubscriptionListFilter;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "subs")
public class SearchableSubscription extends SearchableEntity<Subscription> {
	
	private static final String CLASS_NAME = SearchableSubscription.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	private enum IdentificationType {
		subs // Subscription
	}
	
	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.subs.name() , MessageFormat.format(getResourceString("ENTITY_DESC_SUBS"), IdentificationType.subs.name()));
		return desc;
	}

	@Override
	public ListResult<Subscription> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
		String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		// Checking first makes the later cast to OrganizationUser sound, and it turns a null scope
		// into ScopeNotSupportedException, since isInstance is false for null.
		if(!(OrganizationUser.class.isInstance(scope))){
			throw new ScopeNotSupportedException(tuples, IdentificationType.subs.name());
		}
		String name = getTypeValue(tuples, IdentificationType.subs.name());
		
		SubscriptionListFilter filter = SubscriptionFactory.getInstance().createSubscriptionListFilter();
        // Both predicates sit in one match-all set, so a subscription must carry the name and
        // belong to this user; the order of the set does not matter.
        Set<Predicate> pres = new HashSet<Predicate>();
        pres.add(filter.createNamePredicate(name));
        pres.add(filter.createSubscriberPredicate(((OrganizationUser)scope).getHandle()));
        filter.setPredicate(filter.createMatchAllPredicate(pres));
		
		// The filter is the only argument, matching the single SubscriptionListFilter entry in the
		// Class array.
		ListResult<Subscription> sList = invokeCsiReflectively(Subscription.class,
				"oracle.csi.controls.SubscriptionControl", "listSubscriptions",
				new Class[] { SubscriptionListFilter.class }, filter);
		
		return sList;
	}

	@Override
	protected EntityTuple getEntityTuple(Subscription entity) throws CsiException {
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.subs.name(), entity.getName());
		return entityTuple;
	}
}
