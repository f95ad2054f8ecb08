/*
 * Finds a delegated role by name under a delegated principal, under the identification type acdr.
 * search accepts only a DelegatedPrincipal scope, then passes its handle and the name to
 * findDelegatedRole on AccessControl through invokeCsiReflectivelyAndLoad, with no list filter or
 * projection. getEntityTuple maps a role back to an acdr tuple carrying its name, and
 * getDescription gives the localized acdr text. The delegated principals returned by the pcpd
 * search are the scopes this search accepts.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.DelegatedPrincipal;
import oracle.csi.DelegatedPrincipalHandle;
import oracle.csi.DelegatedRole;
import oracle.csi.Identifiable;
import oracle.csi.filters.ListResult;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Module for searching for Delegated Roles
 */
@IdentificationNodes(identificationType = "acdr")
public class SearchableDelegatedRole extends SearchableEntity<DelegatedRole> {
  private static final String CLASS_NAME = SearchableDelegatedRole.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  /**
   * The one constant gives "acdr" through name(), equal to the annotation value.
   */
  private enum IdentificationType {
    acdr;
  }

  @Override
  public Map<String, String> getDescription() {
    // Maps "acdr" to the ENTITY_DESC_ACDR resource pattern formatted with "acdr" as {0}.
    Map<String, String> desc = new Hashtable<String, String>();
    desc.put(IdentificationType.acdr.name(),
             MessageFormat.format(getResourceString("ENTITY_DESC_ACDR"),
                                  IdentificationType.acdr.name()));
    return desc;
  }

  @Override
  public ListResult<DelegatedRole>
  search(final Identifiable scope,
         List<EntityTuple> tuples) throws CsiException, BodnParseException {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");
    // The scope check comes before the name is read, so a wrong or null scope fails without
    // examining the tuples.
    if (!DelegatedPrincipal.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples,
                                           IdentificationType.acdr.name());
    }
    final String name = getTypeValue(tuples, IdentificationType.acdr.name());
    // The Class array of principal handle then String must match findDelegatedRole's parameters in
    // order; the name is passed as a plain String, not through a predicate.
    ListResult<DelegatedRole> aRole =
      invokeCsiReflectivelyAndLoad(DelegatedRole.class,
                                   "oracle.csi.controls.AccessControl",
                                   "findDelegatedRole",
                                   new Class[] { DelegatedPrincipalHandle.class,
                                                 String.class }, scope.getHandle(), name);
    s_logger.exiting(CLASS_NAME, "search");
    return aRole;

  }

  @Override
  protected EntityTuple getEntityTuple(DelegatedRole entity) throws CsiException {
    EntityTuple entityTuple =
      new EntityTuple(IdentificationType.acdr.name(), entity.getName());
    return entityTuple;
  }
}
