/*
 * Orders query results by workspace name, joining WS_WORKSPACES on its EID to the column that
 * colTblMapper maps for the sort criterion's class. The table goes into FROM, the join condition
 * into WHERE and NAME into ORDER BY, all on the query passed in.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpOrderByT;
import oracle.ocs.csi.impl.db.OcsQOpOuterJoinT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQueryT;

public class WorkspaceNameSortCriteriaBuilder implements
        SortCriteriaBuilder {

    /**
     * Table and columns used for the join and the sort; they are fixed, so unlike
     * UdsJoinSortCriteriaBuilder this builder takes no constructor argument.
     */
    private final String WS_WORKSPACES = "WS_WORKSPACES";
    private final String WS_WORKSPACES_EID = "EID";
    private final String WS_WORKSPACES_NAME = "NAME";

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.ocs.csi.impl.qbuilder.SortCriteriaBuilder#buildSortCriteria
     * (oracle.csi.filters.SortCriteria,
     * oracle.ocs.csi.impl.db.OcsQueryT,
     * oracle.ocs.csi.impl.qbuilder.ColumnTableMapper)
     */
    public void buildSortCriteria(SortCriteria sortCri, OcsQueryT ocsQuery,
            ColumnTableMapper colTblMapper)
            throws CsiException, SQLException {
        ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper
                .getSortCriteriaColumnTableMap(sortCri.getClass());

        // append the WS_WORKSPACES table to OCS ET@ table.
        OcsQueryUtils.appendTable(WS_WORKSPACES, ocsQuery);

        // append an equivalence.
        OcsQOpT qop1 = new OcsQOpT();
        OcsQColumnT coll = new OcsQColumnT();
        coll.setTableName(WS_WORKSPACES);
        coll.setColumnName(WS_WORKSPACES_EID);
        // The WS_WORKSPACES side of the equality is wrapped in OcsQOpOuterJoinT, which the plain
        // equality in UdsJoinSortCriteriaBuilder lacks.
        OcsQOpOuterJoinT outerJoinColl = new OcsQOpOuterJoinT();
        outerJoinColl.setCol(coll);
        qop1.setLValue(outerJoinColl);

        qop1.setOp("=");

        OcsQColumnT colr = new OcsQColumnT();
        colr.setTableName(colTblMap.getTableName());
        colr.setColumnName(colTblMap.getColumnName());
        qop1.setRValue(colr);

        OcsQueryUtils.appendPredicate(qop1, ocsQuery);

        OcsQOpOrderByT qop = new OcsQOpOrderByT();
        OcsQColumnT col = new OcsQColumnT();
        col.setTableName(WS_WORKSPACES);
        col.setColumnName(WS_WORKSPACES_NAME);
        qop.setValue(col);
        qop.setAscDesc(sortCri.isAscending() ? "ASC" : "DESC");
        // Null names go last in both directions: ascending gives A, B, then nulls, and descending
        // gives B, A, then nulls.
        qop.setNulls("LAST");

        // append the orderby.
        OcsQueryUtils.appendOrderBy(qop, ocsQuery);
    }

}
