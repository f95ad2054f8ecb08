/*
 * Resolves category elements, code catg, beneath an entity. search demands an Entity scope. It
 * then combines a name predicate with a parent predicate on that entity's handle in a match-all
 * filter, and lists categories through the category control's listCategories via
 * invokeCsiReflectively. getEntityTuple writes a category's name back as a catg tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.Category;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.controls.CategoryFactory;
import oracle.csi.filters.CategoryListFilter;
import oracle.csi.filters.CategoryParentPredicate;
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

@IdentificationNodes(identificationType = "catg")
public class SearchableCategory extends SearchableEntity<Category>
{
  private enum IdentificationType
  {
    catg;
  }

  private static final String CLASS_NAME = SearchableCategory.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  @Override
  public Map<String, String> getDescription()
  {
    Map<String, String> desc = new Hashtable<String, String>();

    desc.put(IdentificationType.catg.name(), MessageFormat.format(getResourceString("ENTITY_DESC_CATG"), new Object[] { IdentificationType.catg.name() }));

    return desc;
  }

  @Override
  public ListResult<Category> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException
  {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    // isInstance is false for null, so past this check the scope is a non-null Entity.
    if (!Entity.class.isInstance(scope)) {
      throw new ScopeNotSupportedException(tuples, IdentificationType.catg.name());
    }

    String name = getTypeValue(tuples, IdentificationType.catg.name());

    CategoryListFilter filter = CategoryFactory.getInstance().createCategoryListFilter();
    filter.setProjection(Projection.BASIC);

    NamePredicate namePre = filter.createNamePredicate(name);

    // Both predicates go into one set, and the match-all filter requires all of them. Example:
    // name value n under entity E yields {name(n), parent(E)}, so only categories named n whose
    // parent is E are listed.
    Set<Predicate> pres = new HashSet<Predicate>();
    pres.add(namePre);
    
    if (scope != null) {
      // This parent predicate is the only thing tying results to the scope, since listCategories
      // itself receives only the filter and no scope handle.
      CategoryParentPredicate cpp = filter.createParentPredicate(((Entity) scope).getHandle());
      pres.add(cpp);
    }
    

    MatchAllPredicate maPre = filter.createMatchAllPredicate(pres);
    filter.setPredicate(maPre);

    ListResult<Category> categories = invokeCsiReflectively(Category.class, "oracle.csi.controls.CategoryControl", "listCategories", 
        new Class<?>[] { CategoryListFilter.class }, filter);

    // Skipped when an exception leaves the method, so a failed search logs an entry without a
    // matching exit.
    s_logger.exiting(CLASS_NAME, "search");

    return categories;
  }

  @Override
  protected EntityTuple getEntityTuple(Category entity) throws CsiException
  {
    EntityTuple entityTuple = new EntityTuple(IdentificationType.catg.name(), entity.getName());
    return entityTuple;
  }

}
