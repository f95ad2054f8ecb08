/*
 * Resolves the audit trail element of a path, keyed by the code autr, to audit trails whose name
 * equals the value given for that code, and turns a trail back into an autr tuple. search builds a
 * name-only list filter and hands it to the audit control's listAuditTrails through
 * invokeCsiReflectively. getEntityTuple writes the trail's name, so a tuple it produces carries
 * the same field that search matches on. getDescription maps the code to a localized text.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.AuditTrail;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.AuditFactory;
import oracle.csi.filters.AuditTrailListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@RootNode
@IdentificationNodes(identificationType = "autr")
public class SearchableAuditPolicyTrail extends SearchableEntity<AuditTrail>
{
  /**
   * Its single constant's name() is the identification code, and every method here takes the code
   * from it.
   */
  private enum IdentificationType
  {
    autr;
  }

  private static final String CLASS_NAME = SearchableAuditPolicyTrail.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  @Override
  public Map<String, String> getDescription()
  {
    Map<String, String> desc = new Hashtable<String, String>();

    desc.put(IdentificationType.autr.name(), MessageFormat.format(getResourceString("ENTITY_DESC_AUTR"), new Object[] { IdentificationType.autr.name() }));

    return desc;
  }

  /**
   * The scope argument is never read, so the search runs across all audit trails whatever element
   * comes before this one in the path.
   */
  @Override
  public ListResult<AuditTrail> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException
  {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    String name = getTypeValue(tuples, IdentificationType.autr.name());

    AuditTrailListFilter filter = AuditFactory.getInstance().createAuditTrailListFilter();

    NamePredicate pred = filter.createNamePredicate(name);

    filter.setPredicate(pred);
    filter.setProjection(Projection.BASIC);

    // The control class and method are given as strings plus a parameter-type array, so the
    // compiler does not check them against the audit control.
    ListResult<AuditTrail> lResults = invokeCsiReflectively(AuditTrail.class, "oracle.csi.controls.AuditControl", "listAuditTrails",
        new Class<?>[] { AuditTrailListFilter.class }, filter);

    s_logger.exiting(CLASS_NAME, "search");

    return lResults;
  }

  @Override
  protected EntityTuple getEntityTuple(AuditTrail entity) throws CsiException
  {
    EntityTuple entityTuple = new EntityTuple(IdentificationType.autr.name(), entity.getName());
    return entityTuple;
  }

}
