/*
 * Finds a user's devices by name under the identification type devi. search requires a User scope
 * and builds a device list filter whose match-all predicate joins a name predicate and a user
 * predicate for that user's handle. It then calls listDevices reflectively with that filter as the
 * only argument. getEntityTuple maps a device back to a devi tuple holding its name, and
 * getDescription supplies the localized devi text.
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
import oracle.csi.Device;
import oracle.csi.Identifiable;
import oracle.csi.User;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.DeviceListFilter;
import oracle.csi.filters.DeviceUserPredicate;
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

/**
 * Module searching for a device specified by the name
 * @see SearchableEntity
 */
@IdentificationNodes(identificationType = "devi")
public class SearchableDevice extends SearchableEntity<Device> {
  private static final String CLASS_NAME = SearchableDevice.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  /**
   * The sole constant yields "devi", the annotation value and the key for the description and the
   * tuples.
   */
  private enum IdentificationType {
    devi;
  }

  @Override
  public Map<String, String> getDescription() {
    Map<String, String> desc = new Hashtable<String, String>();
    desc.put(IdentificationType.devi.name(), MessageFormat.format(getResourceString("ENTITY_DESC_DEVI"),
                                                                  IdentificationType.devi.name()));
    return desc;
  }

  @Override
  public ListResult<Device> search(final Identifiable scope, List<EntityTuple> tuples) throws CsiException,
      BodnParseException {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");
    // Only a User scope is accepted, because its handle feeds the user predicate; other types and
    // null raise ScopeNotSupportedException.
    if (!User.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples, IdentificationType.devi.name());
    }
    final String name = getTypeValue(tuples, IdentificationType.devi.name());
    DeviceListFilter filter = DeviceManagementFactory.getInstance().createDeviceListFilter();
    final NamePredicate namePre = filter.createNamePredicate(name);
    // The cast to User relies on the isInstance check above.
    final DeviceUserPredicate userPred = filter.createUserPredicate(((User)scope).getHandle());
    Set<Predicate> pred = new HashSet<Predicate>();
    pred.add(namePre);
    ((Set) pred).add(userPred);
    // Match-all means a device must satisfy both predicates, so a device named like the requested
    // one but owned by another user is left out.
    MatchAllPredicate maPre = filter.createMatchAllPredicate(pred);
    filter.setPredicate(maPre);                                          
    filter.setProjection(Projection.BASIC);
    // listDevices takes only the filter, so the user restriction travels inside the predicate, not
    // as a handle argument.
    ListResult<Device> devices = invokeCsiReflectively(Device.class, "oracle.csi.controls.DeviceManagementControl", "listDevices",
                                                              new Class[] { DeviceListFilter.class }, filter);
    s_logger.exiting(CLASS_NAME, "search");
    return devices;

  }

  @Override
  protected EntityTuple getEntityTuple(Device entity) throws CsiException {
    EntityTuple entityTuple =
      new EntityTuple(IdentificationType.devi.name(), entity.getName());
    return entityTuple;
  }
}
