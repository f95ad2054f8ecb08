/*
 * Turns a bond-type predicate into a LIKE condition and appends it to the query. The bond type
 * becomes a one-letter code, which is matched against the table and column the mapper gives for
 * this predicate class, with '/' as the escape character. Null input, a predicate of the wrong
 * type or a null bond type fails before anything is appended.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;

import oracle.csi.CsiException;
import oracle.csi.filters.BondTypePredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQOpLikeT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class BondTypePredicateBuilder implements PredicateBuilder
{

  @Override
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, ColumnTableMapper colTblMapper) throws CsiException, SQLException
  {
    if (pred == null || !(pred instanceof BondTypePredicate))
      throw ErrorCodeUtils.newCsiIllegalArgumentException("BondTypePredicate");
    
    BondTypePredicate bondTypePred = (BondTypePredicate) pred;
    
    if (bondTypePred.getBondType() == null)
      throw ErrorCodeUtils.newCsiIllegalNullArgumentException("BondType");

    // The lookup is keyed by the predicate's runtime class, so a subclass needs its own mapping.
    ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper.getPredicatesColumnTableMap(bondTypePred.getClass());

    String bondType = " ";
    
    // FOLLOW_UP gives F, RELATED_MATERIALS gives R, DISCUSS_THIS gives D and REFERENCED_MATERIALS
    // gives N; any other value keeps a single space.
    switch (bondTypePred.getBondType())
    {
      case FOLLOW_UP:
          bondType = "F";
          break;
      case RELATED_MATERIALS:
        bondType = "R";
        break;
      case DISCUSS_THIS:
        bondType = "D";
          break;
      case REFERENCED_MATERIALS:
        bondType = "N";
          break;
      default:
          bondType = " ";
          break;
    }
    
    // No wildcard is added to the code, so the pattern matches only the code itself; for example,
    // DISCUSS_THIS matches rows whose column holds D.
    OcsQOpLikeT qop = new OcsQOpLikeT();

    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(colTblMap.getTableName());
    col.setColumnName(colTblMap.getColumnName());
    qop.setLValue(col);

    OcsQVarchar2T match = new OcsQVarchar2T();
    match.setValue(bondType);
    qop.setRValue(match);

    OcsQVarchar2T esc = new OcsQVarchar2T();
    esc.setValue("/");
    qop.setEscapeChar(esc);
    
    OcsQueryUtils.appendPredicate(qop, ocsQuery);
  }

}
