/*
 * Resolves bookable resource elements, code bkrs, by name across the resource directory. search
 * builds a name-predicate filter and passes it to the directory control's listBookableResources
 * through invokeCsiReflectively. getEntityTuple turns a resource back into a bkrs tuple from its
 * name, so the output of one can feed the other.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.BookableResource;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.ResourceFactory;
import oracle.csi.filters.BookableResourceListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@RootNode
@IdentificationNodes(identificationType = "bkrs")
public class SearchableBookableResource extends SearchableEntity<BookableResource>
{
  /**
   * Its single constant's name() is the code used for the description key, the tuple lookup and
   * the tuples this class produces.
   */
  private enum IdentificationType
  {
    bkrs;
  }

  private static final String CLASS_NAME = SearchableBookableResource.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  @Override
  public Map<String, String> getDescription()
  {
    Map<String, String> desc = new Hashtable<String, String>();

    desc.put(IdentificationType.bkrs.name(), MessageFormat.format(getResourceString("ENTITY_DESC_BKRS"), new Object[] { IdentificationType.bkrs.name() }));

    return desc;
  }

  /**
   * The scope is not read, so every search covers all bookable resources whatever element precedes
   * this one in the path.
   */
  @Override
  public ListResult<BookableResource> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException
  {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    String name = getTypeValue(tuples, IdentificationType.bkrs.name());

    BookableResourceListFilter filter = ResourceFactory.getInstance().createBookableResourceListFilter();
    NamePredicate namePre = filter.createNamePredicate(name);
    filter.setPredicate(namePre);
    filter.setProjection(Projection.BASIC);

    // The control class and method are named as strings, so the compiler does not check them; the
    // parameter-type array lists only the filter, matching the single argument passed.
    ListResult<BookableResource> resources = invokeCsiReflectively(BookableResource.class,
      "oracle.csi.controls.ResourceDirectoryControl", "listBookableResources", 
      new Class<?>[] { BookableResourceListFilter.class }, filter);

    s_logger.exiting(CLASS_NAME, "search");
    return resources;
  }

  @Override
  protected EntityTuple getEntityTuple(BookableResource entity) throws CsiException
  {
    EntityTuple entityTuple = new EntityTuple(IdentificationType.bkrs.name(), entity.getName());
    return entityTuple;
  }

}
