/*
 * Adds one ORDER BY term for a sort criterion. The mapper resolves the criterion's runtime class
 * to a table and column, and isAscending picks ASC or DESC.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpOrderByT;
import oracle.ocs.csi.impl.db.OcsQueryT;

public class DefaultSortCriteriaBuilder implements SortCriteriaBuilder {
    
   public void buildSortCriteria(SortCriteria sortCri, OcsQueryT ocsQuery, 
                                 ColumnTableMapper colTblMapper) 
                                 throws CsiException, SQLException {
      ColumnTableMapper.ColumnTableMap colTblMap = 
        colTblMapper.getSortCriteriaColumnTableMap(sortCri.getClass());
      OcsQOpOrderByT qop = new OcsQOpOrderByT();
      OcsQColumnT col = new OcsQColumnT();
      col.setTableName(colTblMap.getTableName());
      col.setColumnName(colTblMap.getColumnName());
      qop.setValue(col);
      qop.setAscDesc(sortCri.isAscending() ? "ASC" : "DESC");
      // Nulls are placed first whether the direction is ascending or descending.
      qop.setNulls("FIRST");
      OcsQueryUtils.appendOrderBy(qop, ocsQuery);
   }
    
}
