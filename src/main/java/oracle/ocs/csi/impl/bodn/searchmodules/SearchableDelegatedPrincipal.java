/*
 * Finds a delegated principal of an actor by name, under the identification type pcpd, by scanning
 * instead of calling a list filter. search loads the actor in full, loads each of its principals
 * in basic projection, and stops at the first DelegatedPrincipal whose name equals the requested
 * one. A match is wrapped in a one-element ListResult, and when nothing matches search returns
 * null rather than an empty list. getEntityTuple maps a delegated principal back to a pcpd tuple
 * holding its name.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.CsiException;
import oracle.csi.DelegatedPrincipal;
import oracle.csi.Identifiable;
import oracle.csi.Principal;
import oracle.csi.controls.EntityUtils;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Module for searching for Delegated Principal
 */
@IdentificationNodes(identificationType = "pcpd")
public class SearchableDelegatedPrincipal extends SearchableEntity<DelegatedPrincipal> {
  private static final String CLASS_NAME = SearchableDelegatedPrincipal.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  /**
   * name() of the one constant gives "pcpd", the annotation value and the key for the description,
   * the tuples and errors.
   */
  private enum IdentificationType {
    pcpd;
  }

  @Override
  public Map<String, String> getDescription() {
    Map<String, String> desc = new Hashtable<String, String>();
    desc.put(IdentificationType.pcpd.name(), MessageFormat.format(getResourceString("ENTITY_DESC_PCPD"),
                                                                  IdentificationType.pcpd.name()));
    return desc;
  }
  @Override
  public ListResult<DelegatedPrincipal>
  search(final Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
    
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    // The name is read before the scope check, so errors from getTypeValue come before a scope
    // error.
    final String name = getTypeValue(tuples, IdentificationType.pcpd.name());
    // Only an Actor scope is accepted; null and other types raise ScopeNotSupportedException.
    if (!Actor.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples, IdentificationType.pcpd.name());
    }
    
    DelegatedPrincipal dPrincipal = null;
    // The full projection is loaded so the actor's principal set is available; the scope object is
    // used only for its handle.
    Actor actor = EntityUtils.getInstance().load(((Actor)scope).getHandle(), Projection.FULL);
    Set<Principal> principals = actor.getPrincipals();
    // A null or empty principal set leaves dPrincipal null, so search returns null.
    if (principals != null && principals.size() > 0) {
      for (Principal principal : principals) {
        // Each principal is loaded again by handle in basic projection before its type and name
        // are checked, which costs one load per principal until a match.
        principal =
          EntityUtils.getInstance().load(principal.getHandle(), Projection.BASIC);
        if (principal instanceof DelegatedPrincipal) {
          // String.equals makes the match exact and case-sensitive; with two delegated principals
          // of the same name, the set's iteration order decides which is returned.
          if (name.equals(principal.getName())) {
            s_logger.logp(Level.INFO, CLASS_NAME, "search", "Desired delegated principal is found.");
            dPrincipal = DelegatedPrincipal.class.cast(principal);
            break;
          }
        }
      }
    }
    // Stays null when no principal matched, so callers receive null, not an empty ListResult.
    ListResult<DelegatedPrincipal> listPrincipal = null;
    if (null != dPrincipal) {
      ArrayList<DelegatedPrincipal> snapshot =
        new ArrayList<DelegatedPrincipal>();
      snapshot.add(dPrincipal);
      listPrincipal = new ListResult<DelegatedPrincipal>(snapshot, true);
    }
    s_logger.exiting(CLASS_NAME, "search");
    return listPrincipal;
  }
  
  @Override
  protected EntityTuple getEntityTuple(DelegatedPrincipal entity) throws CsiException {
    EntityTuple entityTuple =
      new EntityTuple(IdentificationType.pcpd.name(), entity.getName());
    return entityTuple;
  }
}
