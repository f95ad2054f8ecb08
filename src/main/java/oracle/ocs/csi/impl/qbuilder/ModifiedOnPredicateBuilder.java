/*
 * Turns a modified-on date range into a where-list condition on the date column mapped for the
 * predicate's class. Validation comes first, and the query is not touched if it fails: a wrong or
 * null predicate throws, a range with neither end throws, and an end before the start throws.
 * Otherwise exactly one of three shapes is appended: a between test when both dates are set, a
 * greater-than test when only the start is set, or a less-than test when only the end is set.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.csi.CsiException;
import oracle.csi.filters.ModifiedOnPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpBetweenT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQTimestampT;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class ModifiedOnPredicateBuilder implements PredicateBuilder {

  public ModifiedOnPredicateBuilder() {
      super();
  }
  
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, ColumnTableMapper colTblMapper) throws CsiException, SQLException {
    /**
     * The following constraints are applicable:
     * Cri02  NULL is forbidden
     * Cri03  wrong type is forbidden
     * Cri04  Modified On predicate matches the interval (inclusive) between the startdate and the enddate.
     * Cri05  null StartDate means all events before the End Date
     * Cri06  null EndDate means all events after the Start Date
     * Cri07  both StartDate and EndDate are null is forbidden
     * Cri08  StartDate > EndDate is forbidden
     */

    if (pred == null || ((pred != null) && !(pred instanceof ModifiedOnPredicate)))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("ModifiedOnPredicate"); /* Cri02,Cri03 */
    
    ModifiedOnPredicate modifiedOnPred = (ModifiedOnPredicate)pred;

    if (modifiedOnPred.getStartDate() == null && modifiedOnPred.getEndDate() == null)
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException("StartDate, EndDate"); /* Cri02, Cri07 */
    // Equal start and end pass this check, since before() is false for equal instants, and such a
    // range becomes a between test on a single instant.
    if (modifiedOnPred.getStartDate() != null && modifiedOnPred.getEndDate() != null && modifiedOnPred.getEndDate().before(modifiedOnPred.getStartDate()))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("ModifiedOnPredicate", "WS_INVALID_START_DATE_GT_END_DATE", "EndDate < StartDate"); /* Cri08 */

    ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper.getPredicatesColumnTableMap(modifiedOnPred.getClass());
    
    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(colTblMap.getTableName());
    col.setColumnName(colTblMap.getColumnName());
    // The three branches cover every case left after the checks above, so exactly one condition is
    // always appended; for example, a start with a null end picks the second branch and yields
    // column > start.
    if (modifiedOnPred.getStartDate() != null && modifiedOnPred.getEndDate() != null) {
        OcsQOpBetweenT qop = new OcsQOpBetweenT();
        qop.setValue(col);
        OcsQTimestampT fromDate =  new OcsQTimestampT();
        // Each Date is copied into a java.sql.Timestamp from its millisecond value, so the query
        // value keeps the time of day down to the millisecond.
        fromDate.setValue(new Timestamp(modifiedOnPred.getStartDate().getTime()));
        qop.setLValue(fromDate);
        OcsQTimestampT toDate =  new OcsQTimestampT();
        toDate.setValue(new Timestamp(modifiedOnPred.getEndDate().getTime()));
        qop.setRValue(toDate);
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
    } else if (modifiedOnPred.getStartDate() != null && modifiedOnPred.getEndDate() == null) {
        OcsQOpT qop = new OcsQOpT();        
        qop.setLValue(col);
        // The start-only case uses a strict greater-than, so a row modified exactly at the start
        // instant is not matched here, while the between branch includes both ends.
        qop.setOp(OcsQueryUtils.GT_OP);
        OcsQTimestampT fromDate =  new OcsQTimestampT();        
        fromDate.setValue(new Timestamp(modifiedOnPred.getStartDate().getTime()));
        qop.setRValue(fromDate);
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
    } else if (modifiedOnPred.getStartDate() == null && modifiedOnPred.getEndDate() != null) {
        OcsQOpT qop = new OcsQOpT();
        qop.setLValue(col);        
        qop.setOp(OcsQueryUtils.LT_OP);                
        OcsQTimestampT toDate =  new OcsQTimestampT();        
        toDate.setValue(new Timestamp(modifiedOnPred.getEndDate().getTime()));
        qop.setRValue(toDate);        
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
    }
  }
}
