/*
 * Builds a case-insensitive LIKE condition for a name filter. The user's pattern is first checked
 * so that every backslash escapes a percent sign or an underscore. Both the mapped column and the
 * pattern are then put through NLS upper with the default sort rule. They are joined with
 * backslash as the escape character and appended to the where list.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.csi.CsiException;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQNlsUpperT;
import oracle.ocs.csi.impl.db.OcsQOpLikeT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class NamePredicateBuilder implements PredicateBuilder {

  public NamePredicateBuilder() {
      super();
  }
  
  public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, ColumnTableMapper colTblMapper) throws CsiException, SQLException {
    /**
     * The following constraints are applicable:
     * Cri01  NULL is forbidden
     * Cri02  wrong type is forbidden
     */
    if (pred == null || ((pred != null) && !(pred instanceof NamePredicate)))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("NamePredicate"); /* Cri02 */

    NamePredicate namePred = (NamePredicate)pred;
    if (namePred.getMatch() == null)
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException("NameMatch"); /* Cri01 */
    /* Check proper use of escape character */
    String nameMatch = namePred.getMatch();
    // Example: the pattern a\%b passes, a\b throws, and a pattern ending in a backslash throws
    // with null shown as the found character; a doubled backslash also throws, so a literal
    // backslash can never be matched.
    for(int i=0; i < nameMatch.length(); i++) {
        char c = nameMatch.charAt(i);
        if (c == '\\') {
            // At the last index there is no following character, so null is used; boxing the char
            // into a Character lets one null check cover both the missing and the illegal case.
            Character charNext = i < nameMatch.length()-1 ? nameMatch.charAt(i+1) : null;
            if (charNext == null || (charNext.charValue() != '%' && charNext.charValue() != '_')) {
                String ex = MessageFormat.format("Missing or illegal character following the escape character. Expecting \"%\" or \"_\" but found \"{0}\"", charNext);
                throw ErrorCodeUtils.newCsiIllegalArgumentException("NameMatch", "WS_INVALID_ESCAPE_CHAR", ex);
            }
        }
    }
    ColumnTableMapper.ColumnTableMap colTblMap = colTblMapper.getPredicatesColumnTableMap(namePred.getClass());

    OcsQOpLikeT qop = new OcsQOpLikeT();

    OcsQColumnT col = new OcsQColumnT();
    col.setTableName(colTblMap.getTableName());
    col.setColumnName(colTblMap.getColumnName());
    // The column and the pattern are both wrapped in an NLS upper expression,
    // both using DEFAULT_NLS_SORT_RULE.
    OcsQNlsUpperT upperCol = new OcsQNlsUpperT();
    upperCol.setExpr(col);
    upperCol.setNlsparam(PredicateBuilder.DEFAULT_NLS_SORT_RULE);
    qop.setLValue(upperCol);

    OcsQVarchar2T match = new OcsQVarchar2T();
    match.setValue(namePred.getMatch()); // We report the user nameMatch including escape character to database
    OcsQNlsUpperT upperMatch = new OcsQNlsUpperT();
    upperMatch.setNlsparam(PredicateBuilder.DEFAULT_NLS_SORT_RULE);
    upperMatch.setExpr(match);
    // Upper-casing both sides with the same sort rule is what makes the LIKE ignore case; changing
    // only one side would break matching.
    qop.setRValue(upperMatch);

    OcsQVarchar2T esc = new OcsQVarchar2T();
    esc.setValue("\\"); // We use '\' as default escape character
    qop.setEscapeChar(esc);
    
    OcsQueryUtils.appendPredicate(qop, ocsQuery);
  }
}
