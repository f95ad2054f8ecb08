package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.SortCriteria;
import oracle.ocs.csi.impl.db.OcsQueryT;

/**
 * Implementations add to ocsQuery the tables, join predicates and ORDER BY entries a sort needs.
 */
public interface SortCriteriaBuilder {

    /**
     * 
     * @param sortCri
     * @param ocsQuery
     * @param colTblMapper
     * @throws CsiException
     * @throws SQLException
     */
    public void buildSortCriteria(SortCriteria sortCri, OcsQueryT ocsQuery,
            ColumnTableMapper colTblMapper)
            throws CsiException, SQLException;

}
