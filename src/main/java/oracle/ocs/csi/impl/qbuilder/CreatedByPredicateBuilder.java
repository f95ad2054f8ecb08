/*
 * Turns a creator filter into one equality condition on the query. It checks the predicate and its
 * actor, asks the mapper for the table and column registered for the predicate's class, and
 * appends column = the actor's entity id through OcsQueryUtils.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.CreatedByPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQRawT;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class CreatedByPredicateBuilder implements PredicateBuilder {
  
   public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, 
                                ColumnTableMapper colTblMapper) 
                              throws CsiException, SQLException {
      // A null predicate or one of any other class is rejected here, so the cast below cannot
      // fail.
      if (pred == null || 
          !(pred instanceof CreatedByPredicate))
      throw ErrorCodeUtils.newCsiIllegalArgumentException("CreatedByPredicate");
       
      CreatedByPredicate createdByPred = (CreatedByPredicate)pred;
      if (createdByPred.getCreatedBy() == null)
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException("ActorHandle");
        
      // The lookup is keyed by the predicate's runtime class, so a subclass needs its own mapping
      // entry.
      ColumnTableMapper.ColumnTableMap colTblMap = 
        colTblMapper.getPredicatesColumnTableMap(createdByPred.getClass());
      OcsQOpT qop = new OcsQOpT();
      OcsQColumnT col = new OcsQColumnT();
      col.setTableName(colTblMap.getTableName());
      col.setColumnName(colTblMap.getColumnName());
      qop.setLValue(col);
      qop.setOp("=");
      OcsQRawT cid = new OcsQRawT();
      // The actor is compared as the raw bytes of its entity id, not as a string.
      cid.setValue(createdByPred.getCreatedBy()
                                .getCollabId()
                                .getEid()
                                .getBytes());
      qop.setRValue(cid);
      OcsQueryUtils.appendPredicate(qop, ocsQuery);
   }
   
}
