/*
 * Limits a query to entities carrying a given category. It builds a subquery that selects
 * target_eid from the marker view where marker_eid equals the category's entity id and marker_type
 * is 'catg'. It then appends an IN condition that tests the mapper's entity-id column against that
 * subquery. Null or wrongly typed predicates, or a null category, are rejected before anything is
 * built.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.CategoryPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQExprT;
import oracle.ocs.csi.impl.db.OcsQExprTblT;
import oracle.ocs.csi.impl.db.OcsQOpAndT;
import oracle.ocs.csi.impl.db.OcsQOpInT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQRawT;
import oracle.ocs.csi.impl.db.OcsQTableT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class CategoryPredicateBuilder implements PredicateBuilder
{
  public static final String MARKER_VIEW_TABLE = "ws_marker_entity_map_v";
  public static final String MARKER_VIEW_TABLE_MARKER_EID_COL = "marker_eid";
  public static final String MARKER_VIEW_TABLE_TARGET_EID_COL = "target_eid";
  public static final String MARKER_VIEW_TABLE_MARKER_TYPE_COL = "marker_type";
  
  @Override
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery,
                             ColumnTableMapper colTblMapper)
    throws CsiException, SQLException
  {
    if (pred == null || !(pred instanceof CategoryPredicate))
      throw ErrorCodeUtils.newCsiIllegalArgumentException("CategoryPredicate");

    CategoryPredicate catPred = (CategoryPredicate) pred;

    if (catPred.getCategoryMatch() == null)
      throw ErrorCodeUtils.newCsiIllegalNullArgumentException("CategoryHandle");

    // This column is the subquery's select list and names the same view as the WHERE columns.
    OcsQColumnT trgEidCol = new OcsQColumnT("", MARKER_VIEW_TABLE, MARKER_VIEW_TABLE_TARGET_EID_COL);

    OcsQOpT qop = new OcsQOpT();
    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(MARKER_VIEW_TABLE);
    col.setColumnName(MARKER_VIEW_TABLE_MARKER_EID_COL);
    qop.setLValue(col);
    qop.setOp("=");
    OcsQRawT cid = new OcsQRawT();
    // The eid is bound as raw bytes, so the marker column is compared as binary data, not text.
    cid.setValue(catPred.getCategoryMatch().getCollabId().getEid().getBytes());
    qop.setRValue(cid);

    OcsQOpT qop1 = new OcsQOpT();
    OcsQColumnT col1 = new OcsQColumnT();
    col1.setTableName(MARKER_VIEW_TABLE);
    col1.setColumnName(MARKER_VIEW_TABLE_MARKER_TYPE_COL);
    qop1.setLValue(col1);
    qop1.setOp("=");
    OcsQVarchar2T catg = new OcsQVarchar2T();
    catg.setValue("catg");
    qop1.setRValue(catg);

    // A marker row qualifies only when both conditions hold, so markers of other types pointing at
    // the same id are excluded.
    OcsQOpAndT qopAnd = new OcsQOpAndT("", qop, qop1);

    OcsQExprTblT qLblsSelects = new OcsQExprTblT(new OcsQExprT[] {trgEidCol});
    OcsQExprTblT qLblsFrom = new OcsQExprTblT(new OcsQExprT[] {new OcsQTableT("", MARKER_VIEW_TABLE, "")});
    OcsQExprTblT qLblsWhere = new OcsQExprTblT(new OcsQExprT[] {qopAnd});
    OcsQueryT lblsQuery = new OcsQueryT("", qLblsSelects, qLblsFrom, qLblsWhere, null, null, null, null, null, null, 0, 160, 1);

    OcsQOpInT qopIn = new OcsQOpInT();

    // The left side comes from the mapper rather than a constant, so the same subquery serves
    // whichever table holds the queried entities' ids.
    ColumnTableMapper.ColumnTableMap eidColTbl = colTblMapper.getEntityEidColumn();
    OcsQColumnT artEidCol = new OcsQColumnT();
    artEidCol.setTableName(eidColTbl.getTableName());
    artEidCol.setColumnName(eidColTbl.getColumnName());

    qopIn.setLValue(artEidCol);
    qopIn.setRValue(lblsQuery);
    
    // The whole IN condition, subquery included, is appended to the caller's query as one
    // predicate.
    OcsQueryUtils.appendPredicate(qopIn, ocsQuery);
  }//buildPredicate


}//class CategoryPredicateBuilder
