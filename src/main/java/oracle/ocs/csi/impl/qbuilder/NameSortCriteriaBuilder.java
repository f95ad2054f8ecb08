/*
 * Adds an order-by entry after any entries already on the query. It sorts on the column mapped for
 * the sort criteria's class, upper-cased through NLS with the same default sort rule the name
 * filter uses, so ordering ignores case. The criteria's ascending flag picks ASC or DESC.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQNlsUpperT;
import oracle.ocs.csi.impl.db.OcsQOpOrderByT;
import oracle.ocs.csi.impl.db.OcsQueryT;

public class NameSortCriteriaBuilder implements SortCriteriaBuilder {

  public NameSortCriteriaBuilder() {
      super();
  }
  
  public void buildSortCriteria(SortCriteria sortCri, OcsQueryT ocsQuery, ColumnTableMapper colTblMapper) throws CsiException, SQLException {
    ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper.getSortCriteriaColumnTableMap(sortCri.getClass());
    
    OcsQOpOrderByT qop = new OcsQOpOrderByT();
    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(colTblMap.getTableName());
    col.setColumnName(colTblMap.getColumnName());
    OcsQNlsUpperT upperCol = new OcsQNlsUpperT();
    upperCol.setExpr(col);
    upperCol.setNlsparam(PredicateBuilder.DEFAULT_NLS_SORT_RULE);
    qop.setValue(upperCol);
    qop.setAscDesc(sortCri.isAscending()?"ASC":"DESC");
    OcsQueryUtils.appendOrderBy(qop, ocsQuery);  
  }
}
