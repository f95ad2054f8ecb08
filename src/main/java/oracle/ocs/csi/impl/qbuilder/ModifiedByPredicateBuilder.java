/*
 * Turns a modified-by filter into an equality test in the query's where list. It first rejects a
 * null or wrongly typed predicate and a null actor, then asks the mapper for the table and column
 * registered for the predicate's class. That column is compared with the raw bytes of the actor's
 * eid.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.ModifiedByPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQRawT;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class ModifiedByPredicateBuilder implements PredicateBuilder {

  public ModifiedByPredicateBuilder() {
      super();
  }
  
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, ColumnTableMapper colTblMapper) throws CsiException, SQLException {
    /**
     * The following constraints are applicable:
     * Cri01  NULL is forbidden
     * Cri02  wrong type is forbidden
     */
    if (pred == null || ((pred != null) && !(pred instanceof ModifiedByPredicate)))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("ModifiedByPredicate"); /* Cri01, Cri02 */ 

    ModifiedByPredicate modifiedByPred = (ModifiedByPredicate)pred;
    // A null actor fails here with its own null-argument error instead of failing later while its
    // eid is read.
    if (modifiedByPred.getModifiedBy() == null)
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException("ActorHandle"); /* Cri01 */
    ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper.getPredicatesColumnTableMap(modifiedByPred.getClass());
    
    OcsQOpT qop = new OcsQOpT();
    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(colTblMap.getTableName());
    col.setColumnName(colTblMap.getColumnName());
    qop.setLValue(col);
    qop.setOp(OcsQueryUtils.EQUALS_OP); 
    // The actor's eid bytes are wrapped as a raw value rather than a string, so the column is
    // matched by exact byte content.
    OcsQRawT cid = new OcsQRawT();
    cid.setValue(modifiedByPred.getModifiedBy().getCollabId().getEid().getBytes());
    qop.setRValue(cid);
    OcsQueryUtils.appendPredicate(qop, ocsQuery);
  }
}
