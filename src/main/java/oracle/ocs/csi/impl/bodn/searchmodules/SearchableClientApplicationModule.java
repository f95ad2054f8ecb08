/*
 * Finds client application modules by name inside one client application patchset, under the
 * identification type capm. search checks that the scope is a patchset and builds a device
 * management list filter with a name predicate and basic projection. It then calls
 * listClientApplicationModules reflectively with the patchset's handle. getEntityTuple turns a
 * module back into a capm tuple holding its name, and getDescription gives the localized text for
 * capm, so all three share one key.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.ClientApplicationModule;
import oracle.csi.ClientApplicationPatchset;
import oracle.csi.ClientApplicationPatchsetHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.ClientApplicationModuleListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Module search for supporting searching client Application modules
 * within a client Application patchset
 */
@IdentificationNodes(identificationType = "capm")
public class SearchableClientApplicationModule
    extends SearchableEntity<ClientApplicationModule> {

  private static final String CLASS_NAME =
      SearchableClientApplicationModule.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  /**
   * Its only constant yields "capm" through name(), the same string as the annotation; every key,
   * lookup and error in this class uses it.
   */
  private enum IdentificationType {
    capm;
  }

  @Override
  public Map<String, String> getDescription() {
    // Holds one entry: key "capm", value the ENTITY_DESC_CAPM resource pattern formatted with
    // "capm" as argument {0}.
    Map<String, String> desc = new Hashtable<String, String>();
    desc.put(IdentificationType.capm.name(),
             MessageFormat.format(getResourceString("ENTITY_DESC_CAPM"),
                                  IdentificationType.capm.name()));
    return desc;
  }

  @Override
  public ListResult<ClientApplicationModule>
  search(final Identifiable scope,
         List<EntityTuple> tuples) throws CsiException, BodnParseException {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");
    // Only a ClientApplicationPatchset scope is accepted; any other Identifiable, and also null
    // since isInstance is false for null, ends here with ScopeNotSupportedException before a
    // filter is made.
    if (!ClientApplicationPatchset.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples,
                                           IdentificationType.capm.name());
    }
    ClientApplicationModuleListFilter filter =
      DeviceManagementFactory.getInstance().createClientApplicationModuleListFilter();
    // The name predicate narrows the patchset's modules to the one the tuples name.
    filter.setModuleProjection(Projection.BASIC);
    // The module name is the value getTypeValue yields for the capm type in the tuples.
    String name = getTypeValue(tuples, IdentificationType.capm.name());
    filter.setPredicate(filter.createNamePredicate(name));

    // The Class array must list the parameter types of listClientApplicationModules in order, and
    // the handle and filter arguments follow that order. The result is returned unchanged, so an
    // empty list means the patchset has no module of that name.
    ListResult<ClientApplicationModule> caModules =
      invokeCsiReflectively(ClientApplicationModule.class,
                            "oracle.csi.controls.DeviceManagementControl",
                            "listClientApplicationModules",
                            new Class[] { ClientApplicationPatchsetHandle.class,
                                          ClientApplicationModuleListFilter.class },
                            scope.getHandle(), filter);
    s_logger.exiting(CLASS_NAME, "search");
    return caModules;
  }

  @Override
  protected EntityTuple getEntityTuple(ClientApplicationModule entity) throws CsiException {
    EntityTuple entityTuple =
      new EntityTuple(IdentificationType.capm.name(), entity.getName());
    return entityTuple;
  }

}
