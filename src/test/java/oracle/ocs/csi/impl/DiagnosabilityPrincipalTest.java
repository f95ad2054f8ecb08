/*
 * Tests DiagnosabilityPrincipal. A principal made while the diagnosability context is enabled
 * captures the thread's ECID and the service instance. It survives Java serialization, and reading
 * it back puts its ECID into the execution context with the sequence stepped. With the context
 * disabled no principal is made. ConcurrencyDetector counts the threads that have entered it. The
 * global switches the tests turn on are turned off after each test, so every test starts from the
 * disabled default.
 */
package oracle.ocs.csi.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.security.PrivilegedAction;
import java.util.List;

import javax.security.auth.Subject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import oracle.dms.instrument.ExecutionContext;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;
import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;

public class DiagnosabilityPrincipalTest
{
    /**
     * The service instance id registered with the locator; the entry point id read through the
     * Subject is this value with its hyphens removed.
     */
    static final String SOID = "5f1d3c9a-0000-4000-8000-000000000001";

    @AfterEach
    public void switchOff()
    {
        DiagnosabilityPrincipal.setDiagnosabilityContextEnabled(false);
        DiagnosabilityPrincipal.setErrorCodeStackTracesInLogs(false);
    }

    @Test
    public void contextTravelsThroughSerialization() throws Exception
    {
        ServiceLocator locator = ServiceLocatorHelper.load();
        SystemObjectIdentifier soid = SystemObjectIdentifier.fromString(SOID);
        locator.setServiceInstanceId(soid);
        // Registers the instance under the name "node1" in the active snapshot, the name the
        // received principal later reports.
        locator.getActiveConfiguration().getCurrentSnapshot().add(new SystemObject(soid, "node1"));
        DiagnosabilityPrincipal.setDiagnosabilityContextEnabled(true);
        // "E1,5" gives the principal the ECID E1, but its sequence is asserted as "0", so the 5 is
        // not taken over.
        ExecutionContext.get().setECID(ExecutionContext.parseECID("E1,5"));

        DiagnosabilityPrincipal dp = DiagnosabilityPrincipal.getInstance(true, true);
        assertEquals("E1", dp.getEcid());
        assertEquals("0", dp.getEcidSequence());
        assertEquals("DiagnosabilityPrincipal for:E1", dp.getName());
        assertEquals(List.of(SOID), dp.getServiceInstanceIds());

        byte[] bytes = OcsJaasPrincipalTest.serialize(dp);
        // Puts a different ECID on the thread, so the check after deserialization shows it was
        // replaced by the principal's E1.
        ExecutionContext.get().setECID(ExecutionContext.parseECID("other,9"));
        DiagnosabilityPrincipal received = OcsJaasPrincipalTest.deserialize(bytes);
        assertEquals("E1", received.getEcid());
        // One round trip steps the sequence from 0 to 1, and the execution context becomes "E1,1".
        assertEquals("1", received.getEcidSequence());
        assertEquals("E1,1", ExecutionContext.get().getECID().toString());
        assertEquals(List.of(SOID), received.getServiceInstanceIds());
        assertEquals(List.of("node1", "node1"), received.getServiceInstanceNames());
        assertEquals(1, received.getStackTraces().size());
        Subject subject = new Subject();
        OcsUserContextUtil.attach(subject, new OcsJaasPrincipal("u", received));
        // Once the principal is attached to a Subject, both static getters find it inside
        // Subject.doAs, with no argument passed to them.
        assertEquals(SOID.replace("-", "") + " E1", Subject.doAs(subject, (PrivilegedAction<String>) () ->
            DiagnosabilityPrincipal.getEntryPointServiceInstanceId() + " " + DiagnosabilityPrincipal.getEcidFromPrincipal()));

        DiagnosabilityPrincipal.setErrorCodeStackTracesInLogs(true);
        // A second round trip with error-code stack traces turned on steps the sequence to 2 and
        // the trace count to 2.
        DiagnosabilityPrincipal withTraces = OcsJaasPrincipalTest.deserialize(OcsJaasPrincipalTest.serialize(received));
        assertEquals("2", withTraces.getEcidSequence());
        assertEquals(2, withTraces.getStackTraces().size());
        assertEquals(dp.clone(), dp);
    }

    @Test
    public void disabledContextGivesNoInstance()
    {
        // Without setDiagnosabilityContextEnabled(true), getInstance returns null and no ECID is
        // found.
        assertNull(DiagnosabilityPrincipal.getInstance(true));
        assertNull(DiagnosabilityPrincipal.getEcidFromPrincipal());
    }

    @Test
    public void concurrencyDetectorCountsOtherThreads() throws Exception
    {
        DiagnosabilityPrincipal.ConcurrencyDetector detector = new DiagnosabilityPrincipal.ConcurrencyDetector();
        // A fresh detector reports 0 to the first thread that enters. A different thread entering
        // afterwards gets 1, counting the first thread.
        assertEquals(0, detector.enter());
        // A one-element array lets the lambda hand its result back, and join makes that write
        // visible before the assertion.
        int[] seen = new int[1];
        Thread other = new Thread(() -> seen[0] = detector.enter());
        other.start();
        other.join();
        assertEquals(1, seen[0]);
    }
}
