/*
 * Finds time zones by name for the tmzn key, independent of scope. search gets a
 * TimeZoneListFilter from TimeZoneFactory, sets the BASIC projection, wraps a name predicate in a
 * match-all predicate and lists matches through TimeZoneControl. getDescription labels the key,
 * and getEntityTuple maps a time zone back to a tmzn tuple. Entry to and exit from search are
 * logged.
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
import oracle.csi.TimeZone;
import oracle.csi.controls.TimeZoneFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.TimeZoneListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "tmzn")
@RootNode
public class SearchableTimezone extends SearchableEntity<TimeZone> {
	
	private static final String CLASS_NAME = SearchableTimezone.class.getName();
	/**
	 * Named after the class, so output can be enabled for this module alone; entering and exiting
	 * log at FINER.
	 */
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	private enum IdentificationType {
		tmzn // TimeZone
	}
	
	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.tmzn.name() , MessageFormat.format(getResourceString("ENTITY_DESC_TMZN"), IdentificationType.tmzn.name()));
		return desc;
	}

	@Override
	public ListResult<TimeZone> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
		String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		
		String name = getTypeValue(tuples, IdentificationType.tmzn.name());
		TimeZoneListFilter filter = TimeZoneFactory.getInstance().createTimeZoneListFilter();
		filter.setProjection(Projection.BASIC);
        NamePredicate namePre =  filter.createNamePredicate(name);
        Set<Predicate> pres = new HashSet<Predicate>();
	    pres.add(namePre);
	    // The match-all predicate holds one name predicate, so only the name decides which time
	    // zones are listed.
	    MatchAllPredicate maPre = filter.createMatchAllPredicate(pres);
        filter.setPredicate(maPre);
        
        // Only the filter is passed, matching the one TimeZoneListFilter entry in the Class array,
        // so projection and predicate must both be set on it before this call.
        ListResult<TimeZone> TimeZones = invokeCsiReflectively(TimeZone.class, 
                "oracle.csi.controls.TimeZoneControl", "listTimeZones",
                new Class[] { TimeZoneListFilter.class }, filter);
		s_logger.exiting(CLASS_NAME, methodName);
        return TimeZones;
	}

	@Override
	protected EntityTuple getEntityTuple(TimeZone entity) throws CsiException {
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.tmzn.name(), entity.getName());
		return entityTuple;
	}
}
