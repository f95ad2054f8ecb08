/*
 * Sends access rights and privileges through their database forms and checks what comes back.
 * AcAccessTypesT is round-tripped through its Oracle datum, and the decoded AccessTypes' grant and
 * deny sets are compared. OcsAceT's conversion between privilege sets and long arrays is also
 * covered.
 */
package oracle.ocs.csi.impl.db;

import static oracle.csi.AccessType.DELETE;
import static oracle.csi.AccessType.DISCOVER;
import static oracle.csi.AccessType.EXECUTE;
import static oracle.csi.AccessType.READ;
import static oracle.csi.AccessType.WRITE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.SQLException;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import oracle.csi.AccessTypes;
import oracle.jdbc.OracleTypes;

public class AccessRightsTest
{
    private static AccessTypes viaDatabase(AcAccessTypesT t) throws SQLException
    {
        // Encodes to a datum and decodes with the type's own factory, the same way a value read
        // from the database is built.
        return ((AcAccessTypesT) AcAccessTypesT.getORADataFactory().create(t.toDatum(null), OracleTypes.STRUCT))
            .getAccessTypes();
    }

    @Test
    public void bitMaskGrantsSetBitsAndDeniesTheRest() throws SQLException
    {
        // 0x15 is binary 10101, so bits 0, 2 and 4 grant READ, DELETE and DISCOVER, while the
        // clear bits 1 and 3 deny WRITE and EXECUTE.
        AccessTypes a = viaDatabase(new AcAccessTypesT(0x15));
        assertEquals(EnumSet.of(READ, DELETE, DISCOVER), a.getGrantAccessTypes());
        assertEquals(EnumSet.of(WRITE, EXECUTE), a.getDenyAccessTypes());
    }

    @Test
    public void setGrantsItsMembersAndDeniesTheRest() throws SQLException
    {
        AccessTypes a = viaDatabase(new AcAccessTypesT(EnumSet.of(WRITE)));
        assertEquals(EnumSet.of(WRITE), a.getGrantAccessTypes());
        assertEquals(EnumSet.of(READ, DELETE, EXECUTE, DISCOVER), a.getDenyAccessTypes());
    }

    @Test
    public void denyWinsAndUnnamedTypesStayUnset() throws SQLException
    {
        // WRITE is both granted and denied, and the denial wins; DELETE and DISCOVER are named in
        // neither set and stay in neither.
        AccessTypes a = viaDatabase(new AcAccessTypesT(
            new AccessTypes(EnumSet.of(READ, WRITE), EnumSet.of(WRITE, EXECUTE))));
        assertEquals(EnumSet.of(READ), a.getGrantAccessTypes());
        assertEquals(EnumSet.of(WRITE, EXECUTE), a.getDenyAccessTypes());
    }

    @Test
    public void privilegesRoundTripThroughLongs()
    {
        // READ is bit 0 and DELETE bit 2, so together they give 0b101, which is 5, in a single
        // long.
        assertArrayEquals(new long[] { 0b101 }, OcsAceT.toLongs(EnumSet.of(READ, DELETE)));
        assertEquals(EnumSet.of(WRITE, DISCOVER), OcsAceT.toPrivileges(OcsAceT.toLongs(EnumSet.of(WRITE, DISCOVER))));
    }
}
