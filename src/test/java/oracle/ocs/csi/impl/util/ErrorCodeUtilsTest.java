/*
 * Checks the ErrorCodeUtils factories: each must build an exception whose message is the
 * error-code string, with OcsExceptionMetadata holding the code, cause key, cause tokens, action
 * and details. The illegal-argument factory returns its exception, while the null-argument factory
 * throws it. The internal and database-unavailable factories keep the passed SQLException as their
 * cause.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import oracle.csi.CsiException;
import oracle.csi.CsiIllegalArgumentException;
import oracle.csi.CsiIllegalNullArgumentException;
import oracle.csi.DatabaseUnavailableException;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.OcsExceptionMetadata;

class ErrorCodeUtilsTest
{
    @Test
    void buildsEachExceptionWithCodeCauseAndTokens()
    {
        CsiIllegalArgumentException iae = ErrorCodeUtils.newCsiIllegalArgumentException("NamePredicate",
            ErrorCodeUtils.WS_INVALID_ESCAPE_CHAR, "a\\b");
        // The exception message is the error-code text, not a readable sentence.
        assertEquals("OCSU-06050", iae.getMessage());
        OcsExceptionMetadata em = (OcsExceptionMetadata) iae.getExceptionMetadata();
        assertEquals(ErrorCodes.OCSU_06050, em.getErrorCode());
        assertEquals("WS_INVALID_ESCAPE_CHAR", em.getCause());
        // The first argument becomes the only cause token, and the third argument goes to the
        // details.
        assertArrayEquals(new Object[] { "NamePredicate" }, em.getCauseTokens());
        assertEquals(ErrorCodeUtils.WS_INVALID_PARAMETER_ACTION, em.getAction());
        assertEquals("a\\b", em.getDetails());
        // The one-argument form falls back to the generic invalid-parameter cause.
        assertEquals(ErrorCodeUtils.WS_GENERIC_INVALID_PARAMETER_CAUSE,
            ((OcsExceptionMetadata) ErrorCodeUtils.newCsiIllegalArgumentException("x").getExceptionMetadata())
                .getCause());

        // The null-argument factory throws instead of returning.
        CsiIllegalNullArgumentException ne = assertThrows(CsiIllegalNullArgumentException.class,
            () -> ErrorCodeUtils.newCsiIllegalNullArgumentException("OwnerMatch"));
        OcsExceptionMetadata nem = (OcsExceptionMetadata) ne.getExceptionMetadata();
        assertEquals("WS_INVALID_NULL_PARAMETER_CAUSE", nem.getCause());
        // The argument name again becomes the only cause token.
        assertArrayEquals(new Object[] { "OwnerMatch" }, nem.getCauseTokens());

        SQLException cause = new SQLException("down");
        CsiException internal = ErrorCodeUtils.newInternalCsiException("boom", cause);
        // Internal failures use an OCSS code instead of OCSU.
        assertEquals("OCSS-06000", internal.getMessage());
        // The original SQLException is kept as the cause object itself.
        assertSame(cause, internal.getCause());
        assertEquals("boom", ((OcsExceptionMetadata) internal.getExceptionMetadata()).getDetails());
        // The text passed in goes to the details and not to a cause key, so the cause stays null.
        assertNull(((OcsExceptionMetadata) internal.getExceptionMetadata()).getCause());
        // The database-unavailable factory returns the DatabaseUnavailableException subtype.
        assertTrue(ErrorCodeUtils.newDbUnavailableCsiException("db", cause) instanceof DatabaseUnavailableException);
    }
}
