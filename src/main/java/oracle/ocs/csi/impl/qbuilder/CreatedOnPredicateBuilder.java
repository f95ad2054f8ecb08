/*
 * Turns a creation-date range into one condition on the query. After validating the predicate, it
 * maps the predicate's class to a table and column and picks a shape by which ends are set: a
 * between test when both dates exist, a strict greater-than when only the start exists, and a
 * strict less-than when only the end exists. Each date is rebuilt as a java.sql.Timestamp from its
 * epoch milliseconds before the condition is appended through OcsQueryUtils.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.csi.CsiException;
import oracle.csi.filters.CreatedOnPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpBetweenT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQTimestampT;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class CreatedOnPredicateBuilder implements PredicateBuilder {
   
   public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, 
                              ColumnTableMapper colTblMapper) 
                              throws CsiException, SQLException {
      if (pred == null || 
          !(pred instanceof CreatedOnPredicate))
      throw ErrorCodeUtils.newCsiIllegalArgumentException("CreatedOnPredicate");
       
      CreatedOnPredicate createdOnPred = (CreatedOnPredicate)pred;
      // At least one end must be set, because the three branches below cover only cases with one
      // or both dates.
      if (createdOnPred.getStartDate() == null && 
          createdOnPred.getEndDate() == null)
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException("StartDate, EndDate");
      
      // Only a strictly earlier end date is refused. Equal start and end pass, because Date.before
      // returns false for equal instants, and they produce a between test over a single instant.
      if (createdOnPred.getStartDate() != null &&
          createdOnPred.getEndDate() != null &&
          createdOnPred.getEndDate().before(createdOnPred.getStartDate()))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("CreatedOnPredicate", 
                                "WS_INVALID_START_DATE_GT_END_DATE", 
                                "EndDate < StartDate");
      
      ColumnTableMapper.ColumnTableMap colTblMap = 
        colTblMapper.getPredicatesColumnTableMap(createdOnPred.getClass());
      OcsQColumnT col = new OcsQColumnT();
      col.setTableName(colTblMap.getTableName());
      col.setColumnName(colTblMap.getColumnName());
      // The checks above rule out the both-null case, so exactly one of the three branches runs
      // and appends exactly one predicate.
      if ((createdOnPred.getStartDate() != null && 
           createdOnPred.getEndDate()   != null)) {
        // both start and end date defined
        OcsQOpBetweenT qop = new OcsQOpBetweenT();
        qop.setValue(col);
        OcsQTimestampT fromDate = new OcsQTimestampT();
        // The Date is copied into a Timestamp through getTime(), so the query value carries the
        // same millisecond instant as a SQL timestamp.
        fromDate.setValue(new Timestamp(createdOnPred.getStartDate().getTime()));
        qop.setLValue(fromDate);
        OcsQTimestampT toDate = new OcsQTimestampT();
        toDate.setValue(new Timestamp(createdOnPred.getEndDate().getTime())) ;
        qop.setRValue(toDate);
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
      }
      else if (createdOnPred.getStartDate() != null &&
               createdOnPred.getEndDate() == null) {
        // only start date defined
        OcsQOpT qop = new OcsQOpT();
        qop.setLValue(col);
        // The comparison is strict, so a row created exactly at the start instant does not match.
        qop.setOp(">");
        OcsQTimestampT fromDate = new OcsQTimestampT();
        fromDate.setValue(new Timestamp(createdOnPred.getStartDate().getTime()));
        qop.setRValue(fromDate);
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
      }
      else if (createdOnPred.getStartDate() == null &&
               createdOnPred.getEndDate() != null) {
        // only end date defined
        OcsQOpT qop = new OcsQOpT();
        qop.setLValue(col);
        // The comparison is strict, so a row created exactly at the end instant does not match.
        qop.setOp("<");
        OcsQTimestampT toDate = new OcsQTimestampT();
        toDate.setValue(new Timestamp(createdOnPred.getEndDate().getTime()));
        qop.setRValue(toDate);
        OcsQueryUtils.appendPredicate(qop, ocsQuery);
      }
   }
   
}
