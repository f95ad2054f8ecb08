/*
 * Sorts query results by a chosen column of UDS_USERS_V, joining that view to the column
 * colTblMapper maps for the sort criterion's class. It appends the view to FROM, an EID equality
 * to WHERE and an ORDER BY on the constructor's column, all on the query it is given.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpOrderByT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQueryT;

public class UdsJoinSortCriteriaBuilder implements SortCriteriaBuilder {

    /**
     * Column of UDS_USERS_V to order by, fixed per instance, so each sortable user column takes
     * its own builder instance.
     */
    private String udsColName;
    private final String UDS_USERS_V = "UDS_USERS_V";
    private final String UDS_USERS_V_EID = "EID";

    public UdsJoinSortCriteriaBuilder(String udsColName) {
        this.udsColName = udsColName;
    }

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
        // The mapped column is the one compared with UDS_USERS_V.EID; the mapping is looked up by
        // the criterion's runtime class.
        ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper
                .getSortCriteriaColumnTableMap(sortCri.getClass());

        // append the associated table to OCS ET@ table.
        OcsQueryUtils.appendTable(UDS_USERS_V, ocsQuery);

        // append an equivalence.
        OcsQOpT qop1 = new OcsQOpT();
        // This is a plain equality with no outer-join wrapper, so rows whose mapped column has no
        // matching UDS_USERS_V.EID drop out of the result.
        OcsQColumnT coll = new OcsQColumnT();
        coll.setTableName(UDS_USERS_V);
        coll.setColumnName(UDS_USERS_V_EID);
        qop1.setLValue(coll);

        qop1.setOp("=");

        OcsQColumnT colr = new OcsQColumnT();
        colr.setTableName(colTblMap.getTableName());
        colr.setColumnName(colTblMap.getColumnName());
        qop1.setRValue(colr);

        OcsQueryUtils.appendPredicate(qop1, ocsQuery);

        OcsQOpOrderByT qop = new OcsQOpOrderByT();
        OcsQColumnT col = new OcsQColumnT();
        col.setTableName(UDS_USERS_V);
        col.setColumnName(udsColName);
        qop.setValue(col);
        qop.setAscDesc(sortCri.isAscending() ? "ASC" : "DESC");
        // Nulls sort first in either direction, unlike WorkspaceNameSortCriteriaBuilder, which
        // puts them last.
        qop.setNulls("FIRST");

        OcsQueryUtils.appendOrderBy(qop, ocsQuery);
    }

}
