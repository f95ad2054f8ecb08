/*
 * Renders a query node tree as one line of SQL-like text, so a test can compare a whole built
 * query with one expected string. `of` switches on the node's runtime type and recurses into child
 * nodes. `list` renders each element of an expression table through `of` and joins the results
 * with a separator. `clause` adds a keyword only when its rendered list is non-empty. Any node
 * type that is not matched throws IllegalArgumentException with the node's string form, so an
 * unexpected tree fails at once instead of rendering silently.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.ocs.csi.impl.db.*;

/** Renders a query tree as SQL-like text so tests can compare whole trees. */
final class QueryText
{
    static String of(Object n) throws SQLException
    {
        if (n instanceof OcsQueryT)
        {
            OcsQueryT q = (OcsQueryT) n;
            // Each clause disappears when its table is null or empty. trim removes the leading
            // space left when SELECT is absent, so a query with only a WHERE part renders as
            // "WHERE ..." and not " WHERE ...".
            return (clause("SELECT ", list(q.getSelectExpr(), ", ")) + clause(" FROM ", list(q.getFromExpr(), ", "))
                + clause(" WHERE ", list(q.getWhereExpr(), " AND "))
                + clause(" ORDER BY ", list(q.getOrderByExpr(), ", "))).trim();
        }
        if (n instanceof OcsQColumnT)
        {
            OcsQColumnT c = (OcsQColumnT) n;
            // The alias is appended directly, with no space or AS: column C of table T with alias
            // x renders as "T.Cx".
            return c.getTableName() + "." + c.getColumnName() + (c.getAlias() == null ? "" : c.getAlias());
        }
        if (n instanceof OcsQTableT)
            return ((OcsQTableT) n).getTableName();
        if (n instanceof OcsQVarchar2T)
            return "'" + ((OcsQVarchar2T) n).getValue() + "'";
        if (n instanceof OcsQRawT)
            return "RAW " + new BigInteger(1, ((OcsQRawT) n).getValue()).toString(16);
        if (n instanceof OcsQTimestampT)
            return "TS " + ((OcsQTimestampT) n).getValue().getTime();
        if (n instanceof OcsQOpT)
        {
            OcsQOpT o = (OcsQOpT) n;
            // The operator text goes verbatim between the two rendered operands, with no
            // parentheses. Only AND, OR and NOT add grouping.
            return of(o.getLValue()) + " " + o.getOp() + " " + of(o.getRValue());
        }
        if (n instanceof OcsQOpAndT)
            return "(" + of(((OcsQOpAndT) n).getLValue()) + " AND " + of(((OcsQOpAndT) n).getRValue()) + ")";
        if (n instanceof OcsQOpOrT)
            return "(" + of(((OcsQOpOrT) n).getLValue()) + " OR " + of(((OcsQOpOrT) n).getRValue()) + ")";
        if (n instanceof OcsQOpNotT)
            return "NOT (" + of(((OcsQOpNotT) n).getValue()) + ")";
        if (n instanceof OcsQOpInT)
        {
            OcsQOpInT o = (OcsQOpInT) n;
            // The right side comes from the single expression when one is set. Otherwise it comes
            // from the expression table, joined with commas.
            return of(o.getLValue()) + " IN ("
                + (o.getRValue() != null ? of(o.getRValue()) : list(o.getRTblValue(), ", ")) + ")";
        }
        if (n instanceof OcsQOpLikeT)
        {
            OcsQOpLikeT o = (OcsQOpLikeT) n;
            return of(o.getLValue()) + " LIKE " + of(o.getRValue()) + " ESCAPE " + of(o.getEscapeChar());
        }
        if (n instanceof OcsQOpBetweenT)
        {
            OcsQOpBetweenT o = (OcsQOpBetweenT) n;
            return of(o.getValue()) + " BETWEEN " + of(o.getLValue()) + " AND " + of(o.getRValue());
        }
        if (n instanceof OcsQOpIsNullT)
            return of(((OcsQOpIsNullT) n).getValue()) + " IS NULL";
        if (n instanceof OcsQOpIsNotNullT)
            return of(((OcsQOpIsNotNullT) n).getValue()) + " IS NOT NULL";
        if (n instanceof OcsQNlsUpperT)
            return "NLS_UPPER(" + of(((OcsQNlsUpperT) n).getExpr()) + ")";
        if (n instanceof OcsQNlsSortT)
            return "NLS_SORT(" + of(((OcsQNlsSortT) n).getExpr()) + ")";
        if (n instanceof OcsQOpOrderByT)
        {
            OcsQOpOrderByT o = (OcsQOpOrderByT) n;
            // The NULLS suffix is added only when a nulls ordering is present.
            return of(o.getValue()) + " " + o.getAscDesc() + (o.getNulls() == null ? "" : " NULLS " + o.getNulls());
        }
        if (n instanceof OcsQCastT)
            return "CAST(MULTISET(" + of(((OcsQCastT) n).getExpr()) + ") AS " + ((OcsQCastT) n).getTypeName() + ")";
        if (n instanceof OcsQOpOuterJoinT)
            return of(((OcsQOpOuterJoinT) n).getCol()) + "(+)";
        throw new IllegalArgumentException(String.valueOf(n));
    }

    private static String clause(String keyword, String items)
    {
        // An empty rendered list gives "", so a query without, say, ORDER BY items has no dangling
        // keyword.
        return items.isEmpty() ? "" : keyword + items;
    }

    private static String list(OcsQExprTblT t, String sep) throws SQLException
    {
        List<String> s = new ArrayList<String>();
        // A null table is treated the same as an empty one: the loop does not run, and the joined
        // result is "".
        for (int i = 0; t != null && i < t.length(); i++)
        {
            s.add(of(t.getElement(i)));
        }
        return String.join(sep, s);
    }
}
