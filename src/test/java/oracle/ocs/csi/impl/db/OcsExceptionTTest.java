/*
 * Checks that OcsExceptionT's ORAData factory builds the Java subclass named by a STRUCT's SQL
 * type name, even with a schema prefix in front of that name. The decoded object keeps its
 * attributes, including a CLOB of metadata, a formatted call stack and a nested exception. decode
 * builds the STRUCT by hand from a type name and raw attributes, with no connection.
 */
package oracle.ocs.csi.impl.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import oracle.jdbc.OracleTypes;
import oracle.sql.CHAR;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;

public class OcsExceptionTTest
{
    private static OcsExceptionT decode(String typeName, Object[] attributes) throws SQLException
    {
        STRUCT s = new STRUCT(typeName, null, attributes);
        return (OcsExceptionT) OcsExceptionT.getORADataFactory().create(s, OracleTypes.STRUCT);
    }

    @Test
    public void decodesSchemaQualifiedErrorIntoItsSubclass() throws SQLException
    {
        OcsStackT stack = new OcsStackT(new OcsStackLineT[] {
            new OcsStackLineT(12, new CHAR("h"), new CHAR("PACKAGE BODY"), new CHAR("APP.PKG"),
                new CHAR("APP"), new CHAR("PKG")) });
        OcsET nested = new OcsET(7, null, "OCSU_00007", "inner", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null);
        OcsLockExceptionT sent = new OcsLockExceptionT(42, null, "OCSU_00042", "locked", "LOCK",
            "ERROR", new CLOB("meta text"), -54, "ORA-00054", null, null, null, stack, "retry",
            null, null, null, nested);
        STRUCT s = (STRUCT) sent.toDatum(null);

        // "APP." is put in front of the type name the object itself produced, and the factory
        // still picks the lock exception subclass.
        OcsExceptionT e = decode("APP." + s.getSQLTypeName(), s.getAttributes());

        OcsLockExceptionT lock = assertInstanceOf(OcsLockExceptionT.class, e);
        assertEquals(42, lock.getECode());
        assertEquals("OCSU_00042", lock.getEName());
        // CLOB positions start at 1, and the length of 100 is longer than the text.
        assertEquals("meta text", lock.getEMeta().getSubString(1, 100));
        assertEquals(-54, lock.getSqlCode());
        // The stack line's name attribute ("PKG") survives inside the nested collection.
        assertEquals("PKG", lock.getFormattedCallStack().getElement(0).getName().stringValue());
        assertEquals("inner", assertInstanceOf(OcsET.class, lock.getNestedException()).getEErrm());
    }

    @Test
    public void decodesEverySubtypeTheDatabaseRaises() throws SQLException
    {
        Object[][] cases = {
            { "OCS_CONFIGURATION_EX_T", OcsConfigurationExT.class },
            { "OCS_OPT_LOCKING_EX_T", OcsOptLockingExT.class },
            { "OCS_RECORDIZED_ENTITY_EX_T", OcsRecordizedEntityExT.class },
            { "ECA_EVENT_EXCEPTION_T", EcaEventExceptionT.class },
            { "WS_CONTAINER_NOT_EMPTY_T", WsContainerNotEmptyT.class },
            { "OCS_OBJECT_NOT_FOUND_T", OcsObjectNotFoundT.class } };
        for (Object[] c : cases)
        {
            // Only three attributes are given; the third becomes the name, and the decoded class
            // comes from the type name alone.
            OcsExceptionT e = decode("APP." + c[0], new Object[] { 5, null, "name" });
            assertEquals(c[1], e.getClass());
            assertEquals("name", e.getEName());
        }
    }

    @Test
    public void unknownTypeIsRefused()
    {
        // An unknown type name throws SQLException even with no attributes.
        assertThrows(SQLException.class, () -> decode("APP.NOT_AN_EXCEPTION_T", new Object[0]));
    }
}
