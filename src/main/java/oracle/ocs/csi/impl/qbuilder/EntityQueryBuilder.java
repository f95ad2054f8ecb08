/*
 * Builds an OcsQueryT for listing entities from an EntityListFilter. One shared instance is
 * created when the class loads, and its constructor registers a builder for each supported
 * predicate and sort criterion class with the QueryBuilder base. buildQuery then fills the query
 * from the filter's projection, then its predicate, then its sort criteria, passing each to the
 * base class's process methods. A predicate that can match nothing turns the whole result into
 * null.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.CategoryPredicate;
import oracle.csi.filters.CreatedByPredicate;
import oracle.csi.filters.CreatedOnPredicate;
import oracle.csi.filters.EntityListFilter;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.LabelPredicate;
import oracle.csi.filters.ModifiedByPredicate;
import oracle.csi.filters.ModifiedOnPredicate;
import oracle.csi.filters.ModifiedOnSortCriteria;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.NameSortCriteria;
import oracle.csi.filters.OwnerPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.SortCriteria;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.db.OcsQueryT;

public class EntityQueryBuilder extends QueryBuilder {
  
  /**
   * The instance is created during class initialisation, so all registrations in the constructor
   * are finished before getInstance can hand it out.
   */
  private static final EntityQueryBuilder s_entQueryBldr =
                    new EntityQueryBuilder();
  
  protected EntityQueryBuilder () {
    super();
    
    registerPredicateBuilder(NamePredicate.class, new NamePredicateBuilder());
    registerPredicateBuilder(OwnerPredicate.class, new OwnerPredicateBuilder());
    registerPredicateBuilder(CreatedByPredicate.class, 
                             new CreatedByPredicateBuilder());
    registerPredicateBuilder(CreatedOnPredicate.class, 
                             new CreatedOnPredicateBuilder());
    registerPredicateBuilder(ModifiedByPredicate.class, 
                             new ModifiedByPredicateBuilder());
    registerPredicateBuilder(ModifiedOnPredicate.class, 
                             new ModifiedOnPredicateBuilder());
    registerPredicateBuilder(LabelPredicate.class, new LabelPredicateBuilder());
    registerPredicateBuilder(CategoryPredicate.class,
                             new CategoryPredicateBuilder());
    registerPredicateBuilder(EntityTypePredicate.class,
                             new EntityTypePredicateBuilder());
    
    registerSortCriteriaBuilder(NameSortCriteria.class, 
                                new NameSortCriteriaBuilder());
    // Modified-on sorting has no dedicated builder and uses the generic one, which sorts on the
    // mapped column with nulls first.
    registerSortCriteriaBuilder(ModifiedOnSortCriteria.class, 
                                new DefaultSortCriteriaBuilder());
  }

  public static EntityQueryBuilder getInstance() {
    return s_entQueryBldr;      
  }
  
  public OcsQueryT buildQuery(EntityListFilter lsFilter, 
                              ColumnTableMapper colTblMapper) 
                              throws CsiException, SQLException {
    // The attribute style defaults to METADATA.
    return buildQuery(lsFilter, colTblMapper, MetadataAttributeStyle.METADATA);
  }
  
  public OcsQueryT buildQuery(EntityListFilter lsFilter, 
                              ColumnTableMapper colTblMapper, 
                              MetadataAttributeStyle metaAttrStyle) 
                              throws CsiException, SQLException {
        
    // Each of the three parts is optional, so a filter without any of them yields an empty
    // OcsQueryT rather than null. lsFilter itself must not be null, because its getters are called
    // directly.
    OcsQueryT ocsQuery = new OcsQueryT();
    Projection prj = lsFilter.getProjection();
    if (prj != null)
       processSelects(prj, ocsQuery, colTblMapper, metaAttrStyle);
    
    // On MatchNoneException, any selects already added are discarded and null is returned, so
    // callers must check for null before running the query.
    Predicate pred = lsFilter.getPredicate();
    if (pred != null) {
      try {
        processPredicate(pred, ocsQuery, colTblMapper);
      } catch (MatchNoneException mne) {
        // the predicate can match nothing in this entity table,
        // so no query is returned
        return null;
      }
    }

    SortCriteria sortCri = lsFilter.getSortCriteria();
    if (sortCri != null)
      processSortCriteria(sortCri, ocsQuery, colTblMapper);
    
    return ocsQuery;
  }
}
