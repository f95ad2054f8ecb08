package oracle.ocs.csi.impl.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import oracle.jdbc.OracleTypes;
import oracle.sql.CHAR;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class QueryTreeTest
{
    private static OcsQOpAndT where() throws SQLException
    {
        return new OcsQOpAndT("",
            new OcsQOpT("", new OcsQColumnT("", "e", "name"), "=", new OcsQVarchar2T("", "report")),
            new OcsQOpT("", new OcsQColumnT("", "e", "eid"), "=", new OcsQRawT("", new byte[] { 1, 2 })));
    }

    private static void assertWhere(OcsQExprT node) throws SQLException
    {
        OcsQOpAndT and = assertInstanceOf(OcsQOpAndT.class, node);
        OcsQOpT l = assertInstanceOf(OcsQOpT.class, and.getLValue());
        OcsQColumnT col = assertInstanceOf(OcsQColumnT.class, l.getLValue());
        assertEquals("e.name", col.getTableName() + "." + col.getColumnName());
        assertEquals("=", l.getOp());
        assertEquals("report", assertInstanceOf(OcsQVarchar2T.class, l.getRValue()).getValue());
        OcsQOpT r = assertInstanceOf(OcsQOpT.class, and.getRValue());
        assertArrayEquals(new byte[] { 1, 2 }, assertInstanceOf(OcsQRawT.class, r.getRValue()).getValue());
    }

    @Test
    public void queryGoesToStructAndBack() throws SQLException
    {
        OcsQueryT q = new OcsQueryT("",
            new OcsQExprTblT(new OcsQExprT[] { new OcsQColumnT("", "e", "eid") }),
            new OcsQExprTblT(new OcsQExprT[] { new OcsQTableT("e", "ws_entity_v", "") }),
            new OcsQExprTblT(new OcsQExprT[] { where() }),
            null, null, null, null, null, null, 1, 2, 0);
        STRUCT s = (STRUCT) q.toDatum(null);
        assertEquals("OCS_QUERY_T", s.getSQLTypeName());

        OcsQueryT back = (OcsQueryT) OcsQueryT.getORADataFactory().create(s, OracleTypes.STRUCT);

        assertWhere(back.getWhereExpr().getElement(0));
        OcsQTableT t = assertInstanceOf(OcsQTableT.class, back.getFromExpr().getElement(0));
        assertEquals("e ws_entity_v", t.getAlias() + " " + t.getTableName());
        assertEquals(1, back.getSelectExpr().length());
        assertEquals(2, back.getWhereMode());
        assertEquals(null, back.getHavingExpr());
    }

    @Test
    public void collectionAndRefCarryTheSameTree() throws SQLException
    {
        OcsQExprTblT tbl = new OcsQExprTblT(new OcsQExprT[] { where(), new OcsQColumnT("", "e", "x") });
        OcsQExprTblT tblBack = (OcsQExprTblT) OcsQExprTblT.getORADataFactory().create(tbl.toDatum(null), OracleTypes.ARRAY);
        assertEquals(2, tblBack.length());
        assertWhere(tblBack.getArray()[0]);

        REF ref = new REF(OcsQOpAndTRef._SQL_BASETYPE, null, null);
        OcsQOpAndTRef r = (OcsQOpAndTRef) OcsQOpAndTRef.getORADataFactory().create(ref, OracleTypes.REF);
        r.setValue(where());
        assertSame(ref, r.toDatum(null));
        assertWhere(r.getValue());
    }

    @Test
    public void ncharLiteralSendsItsValueAsNationalCharacters() throws SQLException
    {
        Object[] attrs = ((STRUCT) new OcsQNcharT("a", "wert").toDatum(null)).getAttributes();
        assertEquals("a", attrs[0]);
        assertEquals("wert", assertInstanceOf(CHAR.class, attrs[1]).stringValue());
    }
}
