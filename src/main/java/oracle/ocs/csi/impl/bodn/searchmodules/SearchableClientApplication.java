/*
 * Resolves client application elements, code capn, under an entity. search requires an Entity
 * scope and always filters by name. When that entity is an Actor, it also requires the application
 * to be created by that actor. It then lists through the device management control's
 * listClientApplications via invokeCsiReflectively. getEntityTuple writes the application's name
 * as a capn tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.ClientApplication;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.ClientApplicationListFilter;
import oracle.csi.filters.CreatedByPredicate;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "capn")
public class SearchableClientApplication extends SearchableEntity<ClientApplication>
{
  private enum IdentificationType {
    capn;
  }

  private static final String CLASS_NAME = SearchableClientApplication.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  @Override
  public Map<String, String> getDescription()
  {
    Map<String, String> desc = new Hashtable<String, String>();

    desc.put(IdentificationType.capn.name(), MessageFormat.format(getResourceString("ENTITY_DESC_CAPN"), new Object[] { IdentificationType.capn.name() }));

    return desc;
  }

  @Override
  public ListResult<ClientApplication> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException
  {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    // The name is read before the scope is checked, so this read still runs for a scope that is
    // then rejected.
    String name = getTypeValue(tuples, IdentificationType.capn.name());

    // Any Entity passes here, but only an Actor narrows the results below; other entities get a
    // name-only search across all client applications.
    if (!Entity.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples, IdentificationType.capn.name());
    }

    ClientApplicationListFilter filter = DeviceManagementFactory.getInstance().createClientApplicationListFilter();
    filter.setProjection(Projection.BASIC);

    NamePredicate namePre = filter.createNamePredicate(name);

    // Example: an Actor scope with handle A and name value n gives {name(n), createdBy(A)}. A
    // non-actor Entity gives just {name(n)}, and the match-all filter then holds a single
    // predicate.
    Set<Predicate> pres = new HashSet<Predicate>();
    pres.add(namePre);
    
    if (Actor.class.isInstance(scope)) {
      CreatedByPredicate cred = filter.createCreatedByPredicate(Actor.class.cast(scope).getHandle());
      pres.add(cred);
    }
    

    MatchAllPredicate maPre = filter.createMatchAllPredicate(pres);
    filter.setPredicate(maPre);

    // The result variable holds client applications; only the filter is passed, so any scoping
    // comes from the predicates above.
    ListResult<ClientApplication>categories = invokeCsiReflectively(ClientApplication.class, "oracle.csi.controls.DeviceManagementControl", "listClientApplications", 
        new Class<?>[] { ClientApplicationListFilter.class }, filter);

    s_logger.exiting(CLASS_NAME, "search");

    return categories;
  }

  @Override
  protected EntityTuple getEntityTuple(ClientApplication entity) throws CsiException
  {
    EntityTuple entityTuple = new EntityTuple(IdentificationType.capn.name(), entity.getName());
    return entityTuple;
  }

}
