/*
 * Finds conferences by name under the identification type owch, in either of two ways chosen by
 * the scope's type. With a Workspace scope it lists the workspace's conferences through
 * listConferences and the workspace handle. With any other Entity scope it calls
 * listMyConferences, which takes only the filter. Both paths share one filter that holds a name
 * predicate and basic projection. getEntityTuple maps a conference back to an owch tuple carrying
 * its name, and getDescription gives the localized owch text.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Conference;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.Workspace;
import oracle.csi.WorkspaceHandle;
import oracle.csi.filters.ConferenceListFilter;
import oracle.csi.filters.ListFilterFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Searchable module to support search for conferences
 * @see SearchableEntity
 */
@IdentificationNodes(identificationType = "owch")
public class SearchableConference extends SearchableEntity<Conference> {
  private static final String CLASS_NAME = SearchableConference.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  /**
   * The single constant yields "owch", which equals the annotation value and is the key used
   * throughout.
   */
  private enum IdentificationType {
    owch;
  }

  @Override
  public Map<String, String> getDescription() {
    Map<String, String> desc = new Hashtable<String, String>();
    desc.put(IdentificationType.owch.name(), MessageFormat.format(getResourceString("ENTITY_DESC_OWCH"),
                                                                  IdentificationType.owch.name()));
    return desc;
  }

  @Override
  public ListResult<Conference>
  search(final Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    // Unlike the other searches here, the name is read before the scope check, so whatever
    // getTypeValue raises for bad tuples comes before a scope error.
    final String name = getTypeValue(tuples, IdentificationType.owch.name());
    // Accepts a Workspace or any Entity; any other Identifiable, or null, raises
    // ScopeNotSupportedException.
    if (!Workspace.class.isInstance(scope) &&
        !Entity.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples, IdentificationType.owch.name());
    }
    // The artifact list filter is cast to ConferenceListFilter so it can be passed where the
    // conference methods expect that type.
    ConferenceListFilter filter = (ConferenceListFilter)ListFilterFactory.getInstance().createArtifactListFilter();
    final NamePredicate predicate = filter.createNamePredicate(name);
    filter.setPredicate(predicate);
    filter.setProjection(Projection.BASIC);

    ListResult<Conference> lResults = null;

    // Workspace is tested first, so a scope that is both a Workspace and an Entity takes the
    // workspace branch.
    if (Workspace.class.isInstance(scope)) {
    lResults = invokeCsiReflectively(Conference.class, "oracle.csi.controls.ConferenceControl",
                                     "listConferences", new Class[] { WorkspaceHandle.class,
                                                                      ConferenceListFilter.class },
                                     scope.getHandle(), filter);
    } else {
      // In this branch the scope's handle is not passed; the list depends only on the filter, so
      // two different non-workspace scopes give the same result for the same name.
      lResults = invokeCsiReflectively(Conference.class, "oracle.csi.controls.ConferenceControl",
                                       "listMyConferences", new Class[] { ConferenceListFilter.class },
                                       filter);

    }

    s_logger.exiting(CLASS_NAME, "search");
    return lResults;
  }

  @Override
  protected EntityTuple getEntityTuple(Conference entity) throws CsiException {
    EntityTuple entityTuple =
      new EntityTuple(IdentificationType.owch.name(), entity.getName());
    return entityTuple;
  }
  
}
