package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import oracle.csi.CsiException;
import oracle.csi.filters.PerformedOnPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpBetweenT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQTimestampT;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

/**
 * Applies the same date-range rules and SQL shapes as ModifiedOnPredicateBuilder to the
 * performed-on column.
 */
public class PerformedOnPredicateBuilder  implements PredicateBuilder {

  public PerformedOnPredicateBuilder() {
    super();
  }

  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery,
                             ColumnTableMapper colTblMapper) throws CsiException, SQLException {
    /**
     * The following constraints are applicable:
     * Util01 NULL is forbidden
     * Util02 Wrong predicate type is forbidden
     * Util03 Performed On predicate matches the interval
     *    (inclusive) between the startdate and the enddate.
     * Util04 null StartDate means all events before the End Date
     * Util05 null EndDate means all events after the Start Date
     * Util06 both StartDate and EndDate are null is forbidden
     * Util07 StartDate > EndDate is forbidden
     */
    if (pred == null || !(pred instanceof PerformedOnPredicate))
        /* Util01,Util02 */
        throw ErrorCodeUtils.newCsiIllegalArgumentException("PerformedOnPredicate",
                                 "WS_GENERIC_INVALID_PARAMETER_CAUSE",
                                 "Null predicate or wrong type");
    PerformedOnPredicate performedOnPred = (PerformedOnPredicate)pred;
    // The dates are read once and reused, so every check and every bound sees the same values.
    Date startDate = performedOnPred.getStartDate();
    Date endDate = performedOnPred.getEndDate();
    if(startDate == null && endDate == null)
        {
            /* Util06 */
            throw ErrorCodeUtils.newCsiIllegalNullArgumentException
                                   ("StartDate and EndDate cannot be null " +
                                    "at the same time"); 
        }
    
    // Validate the dates
    if((startDate != null && endDate != null) && 
       endDate.before(startDate)) 
        {
            /* Util07 */
            throw ErrorCodeUtils.newCsiIllegalArgumentException
                                   ("PerformedOnPredicate", 
                                    "WS_INVALID_START_DATE_GT_END_DATE", 
                                    "EndDate < StartDate");
        }

    // Util03 - Util05
    ColumnTableMapper.ColumnTableMap colTblMap =
        colTblMapper.getPredicatesColumnTableMap(performedOnPred.getClass());
    // This is checked only when assertions are enabled. Otherwise a missing mapping shows up as a
    // NullPointerException on the next line.
    assert colTblMap != null;
    // Construct query, depending on dates set
    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(colTblMap.getTableName());
    col.setColumnName(colTblMap.getColumnName());
    if(startDate != null && endDate != null)
    {
        // Case 1 - Both start and end dates are set
        OcsQOpBetweenT qop = new OcsQOpBetweenT();
        // The column is the tested value, with the lower bound on the left and the upper bound on
        // the right. Equal dates give a range covering a single instant.
        qop.setValue(col);
        OcsQTimestampT fromDate =  new OcsQTimestampT();
        fromDate.setValue(new Timestamp(startDate.getTime()));
        qop.setLValue(fromDate);
        OcsQTimestampT toDate =  new OcsQTimestampT();
        toDate.setValue(new Timestamp(endDate.getTime()));
        qop.setRValue(toDate);
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
    } else if(startDate != null && endDate == null) {
        // Case 2 - Only start date is set
        OcsQOpT qop = new OcsQOpT();        
        qop.setLValue(col);
        // The comparison is strict, so a row at exactly the start instant is not matched.
        qop.setOp(OcsQueryUtils.GT_OP);
        OcsQTimestampT fromDate =  new OcsQTimestampT();        
        fromDate.setValue(new Timestamp(startDate.getTime()));
        qop.setRValue(fromDate);
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
    } else {
        // Case3 - Only end date is set
        assert startDate == null && endDate != null;
        // Reached only when just an end date is set, because both being null was rejected above.
        // The strict less-than excludes the end instant.
        OcsQOpT qop = new OcsQOpT();
        qop.setLValue(col);        
        qop.setOp(OcsQueryUtils.LT_OP);                
        OcsQTimestampT toDate =  new OcsQTimestampT();        
        toDate.setValue(new Timestamp(endDate.getTime()));
        qop.setRValue(toDate);        
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
    }
  }
}
