/*
 * A single shared EntityQueryBuilder subclass that adds a handler for change-status predicates,
 * registered once when the instance is built.
 */
package oracle.ocs.csi.impl.qbuilder;

import oracle.csi.filters.ChangeStatusPredicate;

public class ArtifactQueryBuilder extends EntityQueryBuilder
{
  private static final ArtifactQueryBuilder s_artQueryBldr = new ArtifactQueryBuilder();

  protected ArtifactQueryBuilder()
  {
    registerPredicateBuilder(ChangeStatusPredicate.class,    new ChangeStatusPredicateBuilder());
  }// ctor


  public static ArtifactQueryBuilder getInstance()
  {
    return s_artQueryBldr;
  }// getInstance

}// class ArtifactQueryBuilder
