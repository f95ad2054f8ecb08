package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQueryT;

/**
 * Utility interface declaring 
 * method used to build a CSI predicate in an intermediary model before conversion to an OCS predicate
 * 
 */
public interface PredicateBuilder {

  /**
   * Shared by the name filter and the name sort, so changing it changes both comparison and
   * ordering.
   */
  public static final String DEFAULT_NLS_SORT_RULE = "GENERIC_M";

  /**
   * The implementations shown validate pred, map its class to a column and append one where
   * expression to ocsQuery.
   */
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery,
      ColumnTableMapper colTblMapper) throws CsiException, SQLException ;
}
