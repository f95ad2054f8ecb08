/*
 * Turns a WorkspaceTypePredicate into an equality between the workspace type column mapped for
 * that predicate class and a type code string. Only two codes are produced: one for TeamWorkspace
 * and one for every other workspace class. The condition is appended to the WHERE expressions of
 * the query passed in.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.TeamWorkspace;
import oracle.csi.Workspace;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.WorkspaceTypePredicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class WorkspaceTypePredicateBuilder implements
        PredicateBuilder {

    /**
     * Type codes compared with the mapped column; TEAM_WKSPC_TYPE is chosen only for the
     * TeamWorkspace class itself.
     */
    private static final String TEAM_WKSPC_TYPE = "wstm";
    private static final String PER_WKSPC_TYPE = "wspr";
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
        // A null or different predicate goes to the else branch and raises an illegal-argument
        // CsiException instead of adding a condition.
        if (pred != null && pred instanceof WorkspaceTypePredicate) {
            WorkspaceTypePredicate wspcTypePred = (WorkspaceTypePredicate) pred;
            ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper
                    .getPredicatesColumnTableMap(wspcTypePred.getClass());

            Class<? extends Workspace> typeClass = wspcTypePred
                    .getWorkspaceType();
            String typeStr = null;
            // The class is compared by equality, so a null type or any subclass of TeamWorkspace
            // gets PER_WKSPC_TYPE, the same as any other Workspace class.
            if (TeamWorkspace.class.equals(typeClass)) {
                typeStr = TEAM_WKSPC_TYPE;
            }
            else {
                typeStr = PER_WKSPC_TYPE;
            }

            // construct the predicate
            OcsQColumnT wkspc_type_col = new OcsQColumnT();
            wkspc_type_col.setTableName(colTblMap.getTableName());
            wkspc_type_col.setColumnName(colTblMap.getColumnName());
            
            OcsQVarchar2T typ = new OcsQVarchar2T();
            typ.setValue(typeStr);

            // Always a single = comparison; matching both codes takes a MatchAnyPredicate over two
            // of these predicates, which QueryBuilder combines with OR.
            OcsQOpT valEq = new OcsQOpT();
            valEq.setOp("=");
            valEq.setLValue(wkspc_type_col);
            valEq.setRValue(typ);

            OcsQueryUtils.appendPredicate(valEq, ocsQuery);
        }
        else {
            throw ErrorCodeUtils.newCsiIllegalArgumentException(
                    "WorkspaceTypePredicate");
        }
    }

}
