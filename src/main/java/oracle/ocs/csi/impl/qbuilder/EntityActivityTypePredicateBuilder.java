/*
 * Restricts a query to a set of activity types with an IN condition on the mapped column. The
 * predicate is checked for its type and for a null set. The set is then compared with every
 * EntityActivityType constant, and only a non-empty set that leaves some constant out produces a
 * condition. That condition lists each chosen type's toString value.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Set;

import oracle.csi.CsiException;
import oracle.csi.EntityActivityType;
import oracle.csi.filters.EntityActivityTypePredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQExprT;
import oracle.ocs.csi.impl.db.OcsQExprTblT;
import oracle.ocs.csi.impl.db.OcsQOpInT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class EntityActivityTypePredicateBuilder 
       implements PredicateBuilder {
   public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, 
                              ColumnTableMapper colTblMapper) 
                              throws CsiException, SQLException {
      if (pred == null || 
          !(pred instanceof EntityActivityTypePredicate))
        throw ErrorCodeUtils.newCsiIllegalArgumentException
              ("EntityActivityTypePredicate", 
               "WS_GENERIC_INVALID_PARAMETER_CAUSE", 
               "Null predicate or wrong type");

      EntityActivityTypePredicate ratPred = 
        (EntityActivityTypePredicate)pred;
      Set<EntityActivityType> rats = ratPred.getActivityTypes();
      
      // A null set is an error, while an empty set is accepted and simply adds nothing.
      if (rats == null) 
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException
              ("EntityActivityType");
      
      // An empty set or a set holding every activity type adds no restriction;
      // otherwise the activity types are matched by their string values.
      if (!rats.isEmpty() && 
          !rats.containsAll(Arrays.asList(EntityActivityType.values()))) {
          
          ColumnTableMapper.ColumnTableMap colTblMap = 
            colTblMapper.getPredicatesColumnTableMap
              ((Class)ratPred.getClass());
          // The assert runs only when assertions are enabled. Without them, a missing mapping
          // fails at getTableName below with a NullPointerException.
          assert (colTblMap != null);
          OcsQColumnT col = new OcsQColumnT();
          col.setTableName(colTblMap.getTableName());
          col.setColumnName(colTblMap.getColumnName());
          OcsQOpInT qopIn = new OcsQOpInT();
          qopIn.setLValue(col);
          // The array is sized from the set, and the loop fills one slot per element in the set's
          // iteration order. For example, a set of two types gives an IN list of exactly two
          // strings.
          OcsQExprT[] qeArr = new OcsQExprT[rats.size()];
          int i = 0;
          for (EntityActivityType rat : rats) {
              // The values are the enum's toString results, so the column must store exactly those
              // strings.
              OcsQVarchar2T v = new OcsQVarchar2T("", rat.toString());
              qeArr[i] = v;
              i++;
          }
          OcsQExprTblT activityTypesTbl = new OcsQExprTblT(qeArr);
          qopIn.setRTblValue(activityTypesTbl);
          OcsQueryUtils.appendPredicate(qopIn, ocsQuery);
      }
   }
}
