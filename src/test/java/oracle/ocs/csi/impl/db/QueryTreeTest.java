/*
 * Checks that query tree nodes go to STRUCTs, ARRAYs and REFs and come back as the same node
 * classes with the same values. where() builds the condition e.name = 'report' AND e.eid = raw
 * bytes {1, 2}, and assertWhere checks that a decoded node is that tree. The last test decodes
 * hand-built STRUCTs for node types no other test creates.
 */
package oracle.ocs.csi.impl.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CHAR;
import oracle.sql.NUMBER;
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
        // The outer STRUCT carries the SQL type name OCS_QUERY_T.
        assertEquals("OCS_QUERY_T", s.getSQLTypeName());

        OcsQueryT back = (OcsQueryT) OcsQueryT.getORADataFactory().create(s, OracleTypes.STRUCT);

        assertWhere(back.getWhereExpr().getElement(0));
        OcsQTableT t = assertInstanceOf(OcsQTableT.class, back.getFromExpr().getElement(0));
        assertEquals("e ws_entity_v", t.getAlias() + " " + t.getTableName());
        assertEquals(1, back.getSelectExpr().length());
        // The where mode given to the constructor (2) comes back unchanged.
        assertEquals(2, back.getWhereMode());
        // A null having expression stays null rather than becoming an empty table.
        assertEquals(null, back.getHavingExpr());
    }

    @Test
    public void collectionAndRefCarryTheSameTree() throws SQLException
    {
        OcsQExprTblT tbl = new OcsQExprTblT(new OcsQExprT[] { where(), new OcsQColumnT("", "e", "x") });
        // A table holding an AND tree and a column decodes to two elements, the first still the
        // full tree.
        OcsQExprTblT tblBack = (OcsQExprTblT) OcsQExprTblT.getORADataFactory().create(tbl.toDatum(null), OracleTypes.ARRAY);
        assertEquals(2, tblBack.length());
        assertWhere(tblBack.getArray()[0]);

        // A REF with a base type name and no connection is enough for the REF wrapper to be built.
        REF ref = new REF(OcsQOpAndTRef._SQL_BASETYPE, null, null);
        OcsQOpAndTRef r = (OcsQOpAndTRef) OcsQOpAndTRef.getORADataFactory().create(ref, OracleTypes.REF);
        r.setValue(where());
        // toDatum gives back the very REF the wrapper was created from, while setValue and
        // getValue carry the tree.
        assertSame(ref, r.toDatum(null));
        assertWhere(r.getValue());
    }

    @Test
    public void ncharLiteralSendsItsValueAsNationalCharacters() throws SQLException
    {
        Object[] attrs = ((STRUCT) new OcsQNcharT("a", "wert").toDatum(null)).getAttributes();
        assertEquals("a", attrs[0]);
        // The name is sent as a plain string, while the value is sent as a CHAR.
        assertEquals("wert", assertInstanceOf(CHAR.class, attrs[1]).stringValue());
    }

    @Test
    public void structFromTheDatabaseReadsAsTheNodeClassesWhateverWasLoadedBefore() throws SQLException
    {
        // No other test builds NUMBER or INTERVAL DS nodes, so their classes are not loaded yet.
        STRUCT prio = new STRUCT("OCS_Q_OP_T", null, new Object[] { "",
            new STRUCT("OCS_Q_COLUMN_T", null, new Object[] { "", "task", "prio" }), "=",
            new STRUCT("OCS_Q_NUMBER_T", null, new Object[] { "", new NUMBER(4) }) });
        STRUCT span = new STRUCT("OCS_Q_OP_T", null, new Object[] { "",
            new STRUCT("OCS_Q_COLUMN_T", null, new Object[] { "", "task", "span" }), ">",
            new STRUCT("OCS_Q_INTERVAL_DS_T", null, new Object[] { "", "+02 00:00:00" }) });
        // A collection descriptor built without a connection, naming the table type and its
        // element type.
        ArrayDescriptor tbl = new ArrayDescriptor("OCS_Q_EXPR_TBL_T", OracleTypes.STRUCT, "OCS_Q_EXPR_T");
        // The 13 attributes follow the constructor's order: index 2 is the from table and index 3
        // the where table, and the rest stay null.
        Object[] attrs = new Object[13];
        attrs[0] = "";
        attrs[2] = new ARRAY(tbl, null, new Object[] {
            new STRUCT("OCS_Q_TABLE_T", null, new Object[] { "task", "ws_task_v", "" }) });
        // The where table holds one OR node joining the NUMBER comparison and the INTERVAL DS
        // comparison.
        attrs[3] = new ARRAY(tbl, null, new Object[] { new STRUCT("OCS_Q_OP_OR_T", null, new Object[] { "", prio, span }) });

        OcsQueryT q = (OcsQueryT) OcsQueryT.getORADataFactory().create(new STRUCT("OCS_QUERY_T", null, attrs), OracleTypes.STRUCT);

        assertEquals("ws_task_v", assertInstanceOf(OcsQTableT.class, q.getFromExpr().getElement(0)).getTableName());
        OcsQOpOrT or = assertInstanceOf(OcsQOpOrT.class, q.getWhereExpr().getElement(0));
        OcsQOpT l = assertInstanceOf(OcsQOpT.class, or.getLValue());
        assertEquals("prio", assertInstanceOf(OcsQColumnT.class, l.getLValue()).getColumnName());
        // NUMBER(4) decodes to BigDecimal 4.
        assertEquals(new BigDecimal(4), assertInstanceOf(OcsQNumberT.class, l.getRValue()).getValue());
        OcsQOpT r = assertInstanceOf(OcsQOpT.class, or.getRValue());
        // The interval comes back as the same text it was sent as.
        assertEquals("+02 00:00:00", assertInstanceOf(OcsQIntervalDsT.class, r.getRValue()).getValue());
    }
}
