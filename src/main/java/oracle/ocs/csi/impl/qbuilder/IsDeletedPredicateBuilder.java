/*
 * Adds one equality condition on the column the mapper returns for the predicate's class. The
 * column is compared with a one-character string chosen by the predicate's boolean flag.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.IsDeletedPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class IsDeletedPredicateBuilder 
       implements PredicateBuilder {
     
   public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, 
                              ColumnTableMapper colTblMapper) 
                              throws CsiException, SQLException {
      if (pred == null || 
          !(pred instanceof IsDeletedPredicate))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("IsDeletedPredicate");
       
      IsDeletedPredicate delPred = (IsDeletedPredicate)pred;
      // Every accepted IsDeletedPredicate yields exactly one condition. Unlike the set-based
      // builders, no input makes this method add nothing.
      boolean deleteMatch = delPred.getIsDeletedMatch();
      
      ColumnTableMapper.ColumnTableMap colTblMap = 
        colTblMapper.getPredicatesColumnTableMap
          ((Class)delPred.getClass());
      OcsQOpT qop = new OcsQOpT();
      OcsQColumnT col = new OcsQColumnT();
      col.setTableName(colTblMap.getTableName());
      col.setColumnName(colTblMap.getColumnName());
      qop.setLValue(col);
      qop.setOp("=");
      OcsQVarchar2T match = new OcsQVarchar2T();
      // "D" marks deleted rows, "V" valid ones
      match.setValue((deleteMatch) ? 
                      "D" :  
                      "V");
      qop.setRValue(match);
      OcsQueryUtils.appendPredicate(qop, ocsQuery);
   }
   
}
