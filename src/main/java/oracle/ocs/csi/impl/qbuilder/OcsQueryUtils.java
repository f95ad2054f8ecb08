/*
 * Helpers that grow the select, from, where and order-by expression lists of a query object. Each
 * helper reads the current list, copies its elements into a Java list, adds the new entries at the
 * end and stores a freshly built expression table back, so the query's list is replaced rather
 * than edited in place. A missing or empty current list counts as no entries. Builders call
 * appendPredicate and appendOrderBy one after another, so the order of their calls sets the order
 * of the stored entries.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQExprT;
import oracle.ocs.csi.impl.db.OcsQExprTblT;
import oracle.ocs.csi.impl.db.OcsQTableT;
import oracle.ocs.csi.impl.db.OcsQueryT;

public class OcsQueryUtils {

  /**
   * Operator strings that the builders set on comparison expressions.
   */
  public static final String EQUALS_OP = "=";
  public static final String GT_OP = ">";
  public static final String LT_OP = "<";

  private OcsQueryUtils() {
      super();
  }
  
  /**
   * Works the same as appendColumn but accepts any expression, for example an upper-cased column.
   */
  public static void appendColumnExpr(OcsQExprT col, OcsQueryT destQuery) throws SQLException {    
    List<OcsQExprT> lsCols = new ArrayList<OcsQExprT>();
    OcsQExprTblT dstCols = destQuery.getSelectExpr();
    if (dstCols != null && dstCols.length() > 0) {
        for (int i=0; i < dstCols.length(); i++) {
            lsCols.add(dstCols.getElement(i));
        }
    }
    lsCols.add(col);
    destQuery.setSelectExpr(new OcsQExprTblT(lsCols.toArray(new OcsQExprT[0])));
  }

  public static void appendColumn(OcsQColumnT col, OcsQueryT destQuery) throws SQLException {    
    List<OcsQExprT> lsCols = new ArrayList<OcsQExprT>();
    OcsQExprTblT dstCols = destQuery.getSelectExpr();
    if (dstCols != null && dstCols.length() > 0) {
        for (int i=0; i < dstCols.length(); i++) {
            lsCols.add(dstCols.getElement(i));
        }
    }
    lsCols.add(col);
    destQuery.setSelectExpr(new OcsQExprTblT(lsCols.toArray(new OcsQExprT[0])));
  }

  public static void appendTable(String table, OcsQueryT destQuery) throws SQLException {    
    List<OcsQExprT> lsTbls = new ArrayList<OcsQExprT>();
    OcsQExprTblT dstTbls = destQuery.getFromExpr();
    if (dstTbls != null && dstTbls.length() > 0) {
        for (int i=0; i < dstTbls.length(); i++) {
            lsTbls.add(dstTbls.getElement(i));
        }
    }
    lsTbls.add(new OcsQTableT("", table, ""));
    destQuery.setFromExpr(new OcsQExprTblT(lsTbls.toArray(new OcsQExprT[0])));
  }
  
  /**
   * Puts the source query's from list in front of the destination's own tables; when the source
   * has none, the destination is left untouched and not even rebuilt.
   */
  public static void appendTables(OcsQueryT sourceQuery, OcsQueryT destQuery) throws SQLException {    
    OcsQExprTblT srcTbls = sourceQuery.getFromExpr();
    if ((srcTbls != null) && (srcTbls.length() > 0)) {
        List<OcsQExprT> lsTbls = new ArrayList<OcsQExprT>();
        for (int i=0; i < srcTbls.length(); i++) {
            lsTbls.add(srcTbls.getElement(i));
        }
    
        OcsQExprTblT dstTbls = destQuery.getFromExpr();
        if (dstTbls != null && dstTbls.length() > 0) {
            for (int i=0; i < dstTbls.length(); i++) {
                lsTbls.add(dstTbls.getElement(i));
            }
        }
        destQuery.setFromExpr(new OcsQExprTblT(lsTbls.toArray(new OcsQExprT[0])));
    }
  }
  
  /**
   * Example: a where list holding A and B, given C, ends as a new table of A, B, C, and the query
   * sees it only after setWhereExpr.
   */
  public static void appendPredicate(OcsQExprT ocsQExpr, OcsQueryT ocsQuery) throws SQLException {
    List<OcsQExprT> lsQExprs = new ArrayList<OcsQExprT>();
    OcsQExprTblT qExprTbl = ocsQuery.getWhereExpr();
    if (qExprTbl != null && qExprTbl.length() > 0) {
        for (int i=0; i < qExprTbl.length(); i++) {
            lsQExprs.add(qExprTbl.getElement(i));
        }
    }
    lsQExprs.add(ocsQExpr);
    ocsQuery.setWhereExpr(new OcsQExprTblT(lsQExprs.toArray(new OcsQExprT[0])));  
  }
  
  /**
   * Appends a whole list at once and keeps its order; an empty list still rebuilds the where table
   * with only the existing entries.
   */
  public static void appendPredicates(List<OcsQExprT> qExprsToBeAdded, OcsQueryT ocsQuery) throws SQLException {
    List<OcsQExprT> lsQExprs = new ArrayList<OcsQExprT>();
    OcsQExprTblT qExprTbl = ocsQuery.getWhereExpr();
    if (qExprTbl != null && qExprTbl.length() > 0) {
        for (int i=0; i < qExprTbl.length(); i++) {
            lsQExprs.add(qExprTbl.getElement(i));
        }
    }
    lsQExprs.addAll(qExprsToBeAdded);
    ocsQuery.setWhereExpr(new OcsQExprTblT(lsQExprs.toArray(new OcsQExprT[0])));    
  }
  
  public static void appendOrderBy(OcsQExprT ocsQExpr, OcsQueryT ocsQuery) throws SQLException {
    List<OcsQExprT> lsQExprs = new ArrayList<OcsQExprT>();
    OcsQExprTblT qExprTbl = ocsQuery.getOrderByExpr();
    if (qExprTbl != null && qExprTbl.length() != 0) {
        for (int i=0; i < qExprTbl.length(); i++) {
            lsQExprs.add(qExprTbl.getElement(i));
        }
    }  
    lsQExprs.add(ocsQExpr);
    ocsQuery.setOrderByExpr(new OcsQExprTblT(lsQExprs.toArray(new OcsQExprT[0])));  
  }
}
