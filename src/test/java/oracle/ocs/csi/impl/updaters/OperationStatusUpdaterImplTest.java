/*
 * Checks OperationStatusUpdaterImpl as a plain value holder. Every field except status is set, the
 * current step is overwritten, and each getter must return the last value set. Reading the status,
 * which was never set, must throw NotSetException with the message "STATUS is not set".
 */
package oracle.ocs.csi.impl.updaters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.junit.jupiter.api.Test;

import oracle.csi.CsiException;
import oracle.csi.updaters.NotSetException;

class OperationStatusUpdaterImplTest
{
    @Test
    void recordsEachStatusFieldAndReportsTheUnsetOnes()
    {
        OperationStatusUpdaterImpl u = new OperationStatusUpdaterImpl();
        CsiException failure = new CsiException("copy failed");
        u.setOperation("copy");
        u.setCurrentStep(3);
        u.setCurrentStepName("copying");
        u.setCurrentCompletionPercentage(40);
        u.setCurrentStatusLine("3 of 7");
        u.setCompletedOn(new Date(5L));
        u.setException(failure);
        // The second call replaces step 3, so the getter is expected to return 4.
        u.setCurrentStep(4);

        assertEquals("copy", u.getOperation());
        assertEquals(4, u.getCurrentStep());
        assertEquals("copying", u.getCurrentStepName());
        assertEquals(40, u.getCurrentCompletionPercentage());
        assertEquals("3 of 7", u.getCurrentStatusLine());
        assertEquals(new Date(5L), u.getCompletedOn());
        // Identity, not equality: the exception object is stored and returned as the same
        // instance.
        assertSame(failure, u.getException());
        // Status is the one field never set, so its getter throws instead of returning a default.
        NotSetException e = assertThrows(NotSetException.class, u::getStatus);
        assertEquals("STATUS is not set", e.getMessage());
    }
}
