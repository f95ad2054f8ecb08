/*
 * Turns an EntityActivityTypePredicate into an IN condition on the activity type column that
 * colTblMapper maps for this predicate class. Each requested enum value is translated into one of
 * the single-character DB_AT_ codes, duplicates are dropped, and the resulting condition is
 * appended to the query passed in, as QueryBuilder.processPredicate does through its builder map.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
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

public class RecentUserActivityTypePredicateBuilder implements
        PredicateBuilder {
    /**
     * Character code written into the IN list for each activity type; which enum value gets which
     * code is fixed by the switch below.
     */
    private static final String DB_AT_CONTENT = "N";
    private static final String DB_AT_CONNECTION = "C";
    private static final String DB_AT_FOLLOWING = "F";
    private static final String DB_AT_PROFILE = "P";

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.ocs.csi.impl.qbuilder.PredicateBuilder#buildPredicate(oracle
     * .csi.filters.Predicate,
     * oracle.ocs.csi.impl.db.OcsQueryT,
     * oracle.ocs.csi.impl.qbuilder.ColumnTableMapper)
     */
    public void buildPredicate(Predicate pred,
            OcsQueryT ocsQuery, ColumnTableMapper colTblMapper)
            throws CsiException, SQLException {
        // Rejects a null predicate or any other predicate class with an illegal-argument
        // CsiException before casting.
        if (pred == null
                || pred instanceof EntityActivityTypePredicate == false) {
            throw ErrorCodeUtils.newCsiIllegalArgumentException(
                    "EntityActivityTypePredicate",
                    "WS_GENERIC_INVALID_PARAMETER_CAUSE",
                    "Null predicate or wrong type");
        }

        EntityActivityTypePredicate ratPred = (EntityActivityTypePredicate) pred;
        Set<EntityActivityType> rats = ratPred.getActivityTypes();

        // A null type set is an error, unlike an empty one.
        if (rats == null)
            throw ErrorCodeUtils.newCsiIllegalNullArgumentException(
                    "EntityActivityType");

        // No condition is added when the set is empty or holds every EntityActivityType value, so
        // in both cases the query is not narrowed by type; for {CONTENT, PROFILE} the IN list
        // holds "N" and "P".
        if (!rats.isEmpty() &&
                !rats.containsAll(
                Arrays.asList(EntityActivityType.values()))) {
            // The set keeps each code once; enum values without a case in the switch contribute no
            // code.
            Set<String> actStrSet = new HashSet<String>();
            for (EntityActivityType rat : rats) {
                switch (rat) {
                case CONTENT:
                    actStrSet.add(DB_AT_CONTENT);
                    break;
                case CONNECTION:
                    actStrSet.add(DB_AT_CONNECTION);
                    break;
                case FOLLOWING:
                    actStrSet.add(DB_AT_FOLLOWING);
                    break;
                case PROFILE:
                    actStrSet.add(DB_AT_PROFILE);
                    break;
                }
            }

            // do a IN comparison with activity type strings
            ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper
                    .getPredicatesColumnTableMap(ratPred.getClass());
            OcsQColumnT act_type_col = new OcsQColumnT();
            act_type_col.setTableName(colTblMap.getTableName());
            act_type_col.setColumnName(colTblMap.getColumnName());

            // The array is sized from the set, and the IN list follows HashSet iteration order,
            // which is unspecified but does not change what IN matches.
            OcsQExprT[] actTypesArr = new OcsQExprT[actStrSet.size()];
            int j = 0;
            for (String actStr : actStrSet) {
                OcsQVarchar2T actTypeV = new OcsQVarchar2T("", actStr);
                actTypesArr[j] = actTypeV;
                j++;
            }
            OcsQExprTblT actTypesTbl = new OcsQExprTblT(actTypesArr);

            OcsQOpInT qopIn = new OcsQOpInT();
            qopIn.setLValue(act_type_col);
            qopIn.setRTblValue(actTypesTbl);

            OcsQueryUtils.appendPredicate(qopIn, ocsQuery);
        }
    }

}
