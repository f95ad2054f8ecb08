/*
 * Restricts a query to entities that carry a given label, using a subquery on a marker view. The
 * subquery selects target entity ids from the view where the marker id equals the label's entity
 * id and the marker type is the label type string. The outer query keeps rows whose entity id
 * column, supplied by the mapper, is IN that subquery. The subquery's table and columns are fixed
 * constants; only the outer id column comes from the mapper.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.LabelPredicate;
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

public class LabelPredicateBuilder 
       implements PredicateBuilder {
  
    /**
     * These view and column names are used only inside the subquery. The outer query sees just the
     * target id column that the subquery returns.
     */
    public static final String MARKER_VIEW_TABLE = "ws_user_marker_entity_map_v";
    public static final String MARKER_VIEW_TABLE_TARGET_EID_COL = "target_eid";
    public static final String MARKER_VIEW_TABLE_MARKER_EID_COL = "marker_eid";
    public static final String MARKER_VIEW_TABLE_MARKER_TYPE_COL = "marker_type";
    
    public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, 
                              ColumnTableMapper colTblMapper) 
                              throws CsiException, SQLException {
        if (pred == null || 
            !(pred instanceof LabelPredicate))
          throw ErrorCodeUtils.newCsiIllegalArgumentException("LabelPredicate");
        
        LabelPredicate labelPred = (LabelPredicate)pred;
        
        if (labelPred.getLabelMatch() == null)
            throw ErrorCodeUtils.newCsiIllegalNullArgumentException("LabelHandle");
        
        // This is the single column the subquery returns, and the outer entity id is matched
        // against it.
        OcsQColumnT trgEidCol = 
          new OcsQColumnT("", MARKER_VIEW_TABLE, MARKER_VIEW_TABLE_TARGET_EID_COL);
        OcsQOpT qop = new OcsQOpT();
        OcsQColumnT col = new OcsQColumnT();
        col.setTableName(MARKER_VIEW_TABLE);
        col.setColumnName(MARKER_VIEW_TABLE_MARKER_EID_COL);
        qop.setLValue(col);
        qop.setOp("=");
        OcsQRawT cid = new OcsQRawT();
        // The label is matched by the raw bytes of its entity id, the same form the creator
        // builder uses for actors.
        cid.setValue(labelPred.getLabelMatch()
                              .getCollabId()
                              .getEid()
                              .getBytes());
        qop.setRValue(cid);

        OcsQOpT qop1 = new OcsQOpT();
        OcsQColumnT col1 = new OcsQColumnT();
        col1.setTableName(MARKER_VIEW_TABLE);
        col1.setColumnName(MARKER_VIEW_TABLE_MARKER_TYPE_COL);
        qop1.setLValue(col1);
        qop1.setOp("=");
        OcsQVarchar2T labl = new OcsQVarchar2T();
        // This limits matches to markers of the label type, so other marker types in the view that
        // point at the same target are ignored.
        labl.setValue("labl");
        qop1.setRValue(labl);
        
        // A marker row counts only when both conditions hold: it is this label, and it has the
        // label type.
        OcsQOpAndT qopAnd = new OcsQOpAndT("", qop, qop1);
        
        OcsQExprTblT qLblsSelects = new OcsQExprTblT(new OcsQExprT[]{trgEidCol});
        OcsQExprTblT qLblsFrom = new OcsQExprTblT(new OcsQExprT[]{new OcsQTableT("", MARKER_VIEW_TABLE, "")}); 
        OcsQExprTblT qLblsWhere = new OcsQExprTblT(new OcsQExprT[]{qopAnd}); 
        // Only the select, from and where parts of the subquery are filled; its other clause slots
        // are null.
        OcsQueryT lblsQuery = new OcsQueryT("", qLblsSelects, qLblsFrom, 
                                            qLblsWhere, null, null, null, null, 
                                            null, null, 0, 160, 1);
        
        OcsQOpInT qopIn = new OcsQOpInT();
        // The outer side uses the mapper's general entity id column rather than a mapping for this
        // predicate's class.
        ColumnTableMapper.ColumnTableMap eidColTbl = colTblMapper.getEntityEidColumn();
        OcsQColumnT artEidCol = new OcsQColumnT();
        artEidCol.setTableName(eidColTbl.getTableName());
        artEidCol.setColumnName(eidColTbl.getColumnName());
        qopIn.setLValue(artEidCol);
        qopIn.setRValue(lblsQuery);
        
        OcsQueryUtils.appendPredicate(qopIn, ocsQuery);
      }
    
}
