/*
 * Resolves bond elements, code bond, that sit under a bondable entity. search reads the requested
 * name and requires the scope to be Bondable. It then asks the bond control's listEntityBonds for
 * that scope's bonds filtered by name, passing the scope handle and the filter through
 * invokeCsiReflectively. getEntityTuple emits the bond's name, which is what the name predicate
 * tests.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Bond;
import oracle.csi.Bondable;
import oracle.csi.BondableHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.BondFactory;
import oracle.csi.filters.BondListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "bond")
public class SearchableBond extends SearchableEntity<Bond>
{
  private enum IdentificationType {
    bond;
  }

  private static final String CLASS_NAME = SearchableBond.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  @Override
  public Map<String, String> getDescription()
  {
    Map<String, String> desc = new Hashtable<String, String>();

    desc.put(IdentificationType.bond.name(), MessageFormat.format(getResourceString("ENTITY_DESC_BOND"), new Object[] { IdentificationType.bond.name() }));

    return desc;
  }

  @Override
  public ListResult<Bond> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException
  {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    // The name is read before the scope check, so this read runs even when the scope is then
    // rejected.
    String name = getTypeValue(tuples, IdentificationType.bond.name());

    // Null fails isInstance, so a missing scope is rejected as well; the scope's handle is read
    // below only once the scope is known to be Bondable.
    if (!Bondable.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples, IdentificationType.bond.name());
    }

    BondListFilter filter = BondFactory.getInstance().createBondListFilter();
    filter.setProjection(Projection.BASIC);

    NamePredicate namePre = filter.createNamePredicate(name);
    filter.setPredicate(namePre);

    // The scope handle is the first argument, so only bonds of that entity are listed; the type
    // array puts BondableHandle before BondListFilter to match the argument order.
    ListResult<Bond> bondList = invokeCsiReflectively(Bond.class, "oracle.csi.controls.BondControl", "listEntityBonds", 
        new Class<?>[] { BondableHandle.class, BondListFilter.class }, new Object[] { scope.getHandle(), filter });

    s_logger.exiting(CLASS_NAME, "search");

    return bondList;
  }

  @Override
  protected EntityTuple getEntityTuple(Bond entity) throws CsiException
  {
    EntityTuple entityTuple = new EntityTuple(IdentificationType.bond.name(), entity.getName());
    return entityTuple;
  }

}
