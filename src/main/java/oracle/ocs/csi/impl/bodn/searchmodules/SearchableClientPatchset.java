/*
 * Finds client application patchsets by name inside one client application version, under the
 * identification type capp. search accepts only a version scope, filters by name with basic
 * projection, and calls listClientApplicationPatchsets reflectively on DeviceManagementControl
 * with the version's handle. getEntityTuple maps a patchset back to a capp tuple carrying its
 * name, and getDescription supplies the localized text for capp. A patchset found here can then
 * serve as the scope that the capm module search requires.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.ClientApplicationPatchset;
import oracle.csi.ClientApplicationVersion;
import oracle.csi.ClientApplicationVersionHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.ClientApplicationPatchsetListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Module search for supporting searching client Application patchset
 */
@IdentificationNodes(identificationType = "capp")
public class SearchableClientPatchset
    extends SearchableEntity<ClientApplicationPatchset> {

  private static final String CLASS_NAME = SearchableClientPatchset.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  /**
   * The single constant gives "capp" through name(), matching the annotation value and used as
   * every key in this class.
   */
  private enum IdentificationType {
    capp;
  }

  @Override
  public Map<String, String> getDescription() {
    // One entry: "capp" mapped to the ENTITY_DESC_CAPP pattern with "capp" substituted for {0}.
    Map<String, String> desc = new Hashtable<String, String>();
    desc.put(IdentificationType.capp.name(),
             MessageFormat.format(getResourceString("ENTITY_DESC_CAPP"),
                                  IdentificationType.capp.name()));
    return desc;
  }

  @Override
  public ListResult<ClientApplicationPatchset>
  search(final Identifiable scope,
         List<EntityTuple> tuples) throws CsiException, BodnParseException {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");
    // The scope must be a ClientApplicationVersion; anything else, null included, raises
    // ScopeNotSupportedException naming capp, and no CSI call is made.
    if (!ClientApplicationVersion.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples,
                                           IdentificationType.capp.name());
    }
    ClientApplicationPatchsetListFilter filter =
      DeviceManagementFactory.getInstance().createClientApplicationPatchsetListFilter();
    // The name predicate narrows the version's patchsets to the one the tuples name.
    filter.setPatchsetProjection(Projection.BASIC);
    // Read only after the scope check passes, so a wrong scope fails before the tuples are
    // examined.
    String name = getTypeValue(tuples, IdentificationType.capp.name());
    filter.setPredicate(filter.createNamePredicate(name));
    
    // The parameter type array pairs the version handle with the patchset filter in the order
    // listClientApplicationPatchsets declares, and the arguments must follow the same order.
    ListResult<ClientApplicationPatchset> categories =
      invokeCsiReflectively(ClientApplicationPatchset.class,
                            "oracle.csi.controls.DeviceManagementControl",
                            "listClientApplicationPatchsets",
                            new Class[] { ClientApplicationVersionHandle.class,
                                          ClientApplicationPatchsetListFilter.class },
                            scope.getHandle(), filter);
    s_logger.exiting(CLASS_NAME, "search");
    return categories;
  }

  @Override
  protected EntityTuple getEntityTuple(ClientApplicationPatchset entity) throws CsiException {
    EntityTuple entityTuple =
      new EntityTuple(IdentificationType.capp.name(), entity.getName());
    return entityTuple;
  }

}
