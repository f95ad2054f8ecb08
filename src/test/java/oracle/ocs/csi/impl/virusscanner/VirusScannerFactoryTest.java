/*
 * Drives the scanner factory through a full cycle against a configured scan engine. The test
 * initializes the factory first, then fetches a scanner, confirms a clean element passes and
 * confirms an element carrying the test signature is reported infected under the test virus name.
 * It then repairs that element and checks that a fresh scan of it comes back clean. It ends by
 * checking definition ids and engine connectivity.
 */
package oracle.ocs.csi.impl.virusscanner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Timer;

import oracle.ocs.cspi.OcsVirusScanOutput;
import oracle.ocs.cspi.ScannableElement;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;
import oracle.ocs.virusscanner.util.VirusScannerFactoryImpl;

import org.junit.jupiter.api.Test;

class VirusScannerFactoryTest
{
    @Test
    void initializedScannerFindsTheTestVirusAndRepairs() throws Exception
    {
        ServiceLocator sl = ServiceLocatorHelper.load();
        // Timer(true) makes a daemon timer, so any task the factory schedules on it does not keep
        // the JVM alive after the test.
        VirusScannerFactory.initialize(sl.getActiveConfiguration(), sl.getDataSource("scan"), new Timer(true));
        assertTrue(VirusScannerFactory.isScanConfigured() && VirusScannerFactory.isRepairConfigured());
        IVirusScanner scanner = VirusScannerFactory.getVirusScanner();

        OcsVirusScanOutput clean = scanner.scan(new ScannableElement("a.txt", "hello".getBytes(StandardCharsets.US_ASCII)));
        assertFalse(clean.isInfected());
        assertNull(clean.getVirusName());

        // The signature sits between other text, so detection is expected anywhere in the bytes,
        // not only for content that is the signature alone.
        byte[] bad = ("head " + VirusScannerFactoryImpl.TEST_SIGNATURE + " tail").getBytes(StandardCharsets.US_ASCII);
        ScannableElement infected = new ScannableElement("b.txt", bad);
        OcsVirusScanOutput found = scanner.scan(infected);
        assertTrue(found.isInfected());
        assertFalse(found.isRepaired());
        assertEquals(VirusScannerFactoryImpl.TEST_VIRUS_NAME, found.getVirusName());

        // scanAndRepair changes the element it is given: the same object scanned again at the next
        // check is reported clean.
        OcsVirusScanOutput repaired = scanner.scanAndRepair(infected);
        assertTrue(repaired.isInfected() && repaired.isRepaired());
        assertFalse(scanner.scan(infected).isInfected());
        assertTrue(VirusScannerFactory.isScanOperational() && VirusScannerFactory.isRepairOperational());

        int latest = VirusScannerFactory.getLatestDefinitionId();
        assertTrue(VirusScannerFactory.isDefinitionIdLatest(latest));
        // An id for the same two arguments is expected to be the same on a second call, and to
        // differ from the latest id.
        int other = VirusScannerFactory.getVirusDefinitionId(7, "older");
        assertFalse(VirusScannerFactory.isDefinitionIdLatest(other));
        assertEquals(other, VirusScannerFactory.getVirusDefinitionId(7, "older"));
        assertTrue(VirusScannerFactory.isConnectivityToScanEngineOk(scanner.getHostname(), scanner.getPort()));
        // Nothing is expected to listen one port above the engine, so the check must report no
        // connectivity there.
        assertFalse(VirusScannerFactory.isConnectivityToScanEngineOk(scanner.getHostname(), scanner.getPort() + 1));
    }
}
