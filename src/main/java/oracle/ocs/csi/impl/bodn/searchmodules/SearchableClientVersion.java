/*
 * Finds client application versions by name inside one client application, under the
 * identification type capv. search requires a ClientApplication scope, builds a version list
 * filter with a name predicate and basic projection, and calls listClientApplicationVersions
 * reflectively with the application's handle. getEntityTuple renders a version as a capv tuple
 * holding its name, and getDescription supplies the localized capv text. The versions it returns
 * are the scopes the capp patchset search accepts.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.ClientApplication;
import oracle.csi.ClientApplicationHandle;
import oracle.csi.ClientApplicationVersion;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.ClientApplicationVersionListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Module search for supporting searching client Application versions
 * within a Client Application
 */
@IdentificationNodes(identificationType = "capv")
public class SearchableClientVersion
    extends SearchableEntity<ClientApplicationVersion> {

  private static final String CLASS_NAME =
      SearchableClientVersion.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  /**
   * name() of the sole constant is "capv", kept equal to the annotation's identification type.
   */
  private enum IdentificationType {
    capv;
  }

  @Override
  public Map<String, String> getDescription() {
    // Maps "capv" to the ENTITY_DESC_CAPV resource pattern, formatted with "capv" as its first
    // argument.
    Map<String, String> desc = new Hashtable<String, String>();
    desc.put(IdentificationType.capv.name(),
             MessageFormat.format(getResourceString("ENTITY_DESC_CAPV"),
                                  IdentificationType.capv.name()));
    return desc;
  }

  @Override
  public ListResult<ClientApplicationVersion>
  search(final Identifiable scope,
         List<EntityTuple> tuples) throws CsiException, BodnParseException {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");
    // Only a ClientApplication is a valid scope; a version, a patchset or null is rejected with
    // ScopeNotSupportedException carrying the tuples and capv.
    if (!ClientApplication.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples,
                                           IdentificationType.capv.name());
    }
    ClientApplicationVersionListFilter filter =
      DeviceManagementFactory.getInstance().createClientApplicationVersionListFilter();
    // The name predicate narrows the application's versions to the one the tuples name.
    filter.setVersionProjection(Projection.BASIC);
    // The value taken for the capv type is the version name that the predicate matches.
    String name = getTypeValue(tuples, IdentificationType.capv.name());
    filter.setPredicate(filter.createNamePredicate(name));
    
    // The call is made reflectively by class and method name, so the Class array of application
    // handle then version filter must match listClientApplicationVersions exactly; the list is
    // returned unchanged.
    ListResult<ClientApplicationVersion> categories =
      invokeCsiReflectively(ClientApplicationVersion.class,
                            "oracle.csi.controls.DeviceManagementControl",
                            "listClientApplicationVersions",
                            new Class[] { ClientApplicationHandle.class,
                                          ClientApplicationVersionListFilter.class },
                            scope.getHandle(), filter);
    s_logger.exiting(CLASS_NAME, "search");
    return categories;
  }

  @Override
  protected EntityTuple getEntityTuple(ClientApplicationVersion entity) throws CsiException {
    EntityTuple entityTuple =
      new EntityTuple(IdentificationType.capv.name(), entity.getName());
    return entityTuple;
  }

}
