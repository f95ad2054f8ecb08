/*
 * Turns a change-status predicate into a condition on three columns supplied by the mapper: a
 * last-access time and a relative status in one table, and a modification time in another. The
 * requested status becomes a literal code, N, U or R. The appended condition is the OR of four
 * cases. NEW also matches rows never accessed, modified since last access or without a stored
 * status, while other statuses match only a stored status equal to their code.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.ChangeStatusPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpAndT;
import oracle.ocs.csi.impl.db.OcsQOpIsNotNullT;
import oracle.ocs.csi.impl.db.OcsQOpIsNullT;
import oracle.ocs.csi.impl.db.OcsQOpOrT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class ChangeStatusPredicateBuilder implements PredicateBuilder
{

  @Override
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, ColumnTableMapper colTblMapper) throws CsiException, SQLException
  {
    if (pred == null || !(pred instanceof ChangeStatusPredicate))
      throw ErrorCodeUtils.newCsiIllegalArgumentException("ChangeStatusPredicate");
    
    ChangeStatusPredicate changeStatusPred = (ChangeStatusPredicate) pred;
    
    if (changeStatusPred.getChangeStatus() == null)
      throw ErrorCodeUtils.newCsiIllegalNullArgumentException("ChangeStatus");

    String changeStatus = "R";
    
    // mapping: new = N, unread = U, anything else = R
    switch (changeStatusPred.getChangeStatus())
    {
      case NEW:
          changeStatus = "N";
          break;
      case UNREAD:
        changeStatus = "U";
          break;
      default:
          changeStatus = "R";
          break;
    }
    // The map for this predicate class must carry a second column name and a second map, as set by
    // the four-argument ColumnTableMap constructor. Without the second map,
    // secondMap.getTableName() below throws a NullPointerException.
    ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper.getPredicatesColumnTableMap(changeStatusPred.getClass());
    ColumnTableMapper.ColumnTableMap secondMap = colTblMap.getSecondMap();
    
    String pp = colTblMap.getTableName();
    String tbl = secondMap.getTableName();
    String last_accessed = colTblMap.getColumnName();
    String relative_status = colTblMap.getSecondColumnName();
    String modified_on = secondMap.getColumnName();

    OcsQColumnT last_accessed_col = new OcsQColumnT();
    last_accessed_col.setTableName(pp);
    last_accessed_col.setColumnName(last_accessed);
    
    OcsQColumnT relative_status_col = new OcsQColumnT();
    relative_status_col.setTableName(pp);
    relative_status_col.setColumnName(relative_status);
    
    OcsQColumnT modified_on_col = new OcsQColumnT();
    modified_on_col.setTableName(tbl);
    modified_on_col.setColumnName(modified_on);
    
    OcsQVarchar2T n = new OcsQVarchar2T();
    n.setValue("N");
    
    OcsQVarchar2T u = new OcsQVarchar2T();
    u.setValue("U");
    
    // The requested code enters the SQL as a literal, so val = 'N' is true for every row or for
    // none. It works as a switch that turns the NEW-only cases on or off.
    OcsQVarchar2T val = new OcsQVarchar2T();
    val.setValue(changeStatus);

    OcsQOpT valEqN = new OcsQOpT();
    valEqN.setOp("=");
    valEqN.setLValue(val);
    valEqN.setRValue(n);
    
    OcsQOpT valEqU = new OcsQOpT();
    valEqU.setOp("=");
    valEqU.setLValue(val);
    valEqU.setRValue(u);
    
    OcsQOpT valEqRelativeStatus = new OcsQOpT();
    valEqRelativeStatus.setOp("=");
    valEqRelativeStatus.setLValue(val);
    valEqRelativeStatus.setRValue(relative_status_col);

    OcsQOpIsNullT lastAccessedNull = new OcsQOpIsNullT();
    lastAccessedNull.setValue(last_accessed_col);
    
    OcsQOpIsNullT relativeStatusNull = new OcsQOpIsNullT();
    relativeStatusNull.setValue(relative_status_col);
    
    OcsQOpIsNotNullT relativeStatusNotNull = new OcsQOpIsNotNullT();
    relativeStatusNotNull.setValue(relative_status_col);
    
    OcsQOpT modGtLastAcc = new OcsQOpT();
    modGtLastAcc.setOp(">");
    modGtLastAcc.setLValue(modified_on_col);
    modGtLastAcc.setRValue(last_accessed_col);
    
    // Cases 1 and 2 apply for NEW only: a row never accessed, or modified after its last access,
    // matches whatever its stored status.
    OcsQOpAndT cmp1 = new OcsQOpAndT();
    cmp1.setLValue(valEqN);
    cmp1.setRValue(lastAccessedNull);
    
    OcsQOpAndT cmp2 = new OcsQOpAndT();
    cmp2.setLValue(valEqN);
    cmp2.setRValue(modGtLastAcc);
    
    // Case 3 matches a stored status equal to the requested code; for example, UNREAD ('U')
    // matches only rows whose status is 'U', and any other status ('R') matches only 'R'.
    OcsQOpAndT cmp3 = new OcsQOpAndT();
    cmp3.setLValue(relativeStatusNotNull);
    cmp3.setRValue(valEqRelativeStatus);
    
    // Case 4: a row with no stored status counts as NEW.
    OcsQOpAndT cmp4 = new OcsQOpAndT();
    cmp4.setLValue(relativeStatusNull);
    cmp4.setRValue(valEqN);
    
    OcsQOpOrT total1 = new OcsQOpOrT();
    total1.setLValue(cmp1);
    total1.setRValue(cmp2);
    
    OcsQOpOrT total2 = new OcsQOpOrT();
    total2.setLValue(cmp3);
    total2.setRValue(cmp4);
    
    OcsQOpOrT total = new OcsQOpOrT();
    total.setLValue(total1);
    total.setRValue(total2);
    
    OcsQueryUtils.appendPredicate(total, ocsQuery);
  }

}
