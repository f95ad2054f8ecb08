/*
 * Turns an owner filter into an equality test appended to the where list. A null or wrongly typed
 * predicate is rejected, and so is a null owner. The column mapped for the predicate's class is
 * then compared with the owner's eid bytes, built the same way as in the modified-by filter.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.OwnerPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQRawT;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class OwnerPredicateBuilder implements PredicateBuilder {

  public OwnerPredicateBuilder() {
      super();
  }
  
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, ColumnTableMapper colTblMapper) throws CsiException, SQLException {
    /**
     * The following constraints are applicable:
     * Cri01  NULL is forbidden
     * Cri02  wrong type is forbidden
     */
    if (pred == null || ((pred != null) && !(pred instanceof OwnerPredicate)))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("OwnerPredicate"); /* Cri01,Cri02 */

    OwnerPredicate ownerPred = (OwnerPredicate)pred;
    // The owner must be set here, because the chain below reads its collab id and then its eid to
    // get the bytes.
    if (ownerPred.getOwnerMatch() == null)
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException("OwnerMatch"); 

    ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper.getPredicatesColumnTableMap(ownerPred.getClass());
    
    OcsQOpT qop = new OcsQOpT();
    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(colTblMap.getTableName());
    col.setColumnName(colTblMap.getColumnName());
    qop.setLValue(col);
    qop.setOp(OcsQueryUtils.EQUALS_OP); 
    OcsQRawT cid = new OcsQRawT();
    // The bytes are passed as a raw value, so the column is matched exactly by byte content.
    cid.setValue(ownerPred.getOwnerMatch().getCollabId().getEid().getBytes());
    qop.setRValue(cid);
    OcsQueryUtils.appendPredicate(qop, ocsQuery);
  }  
}
