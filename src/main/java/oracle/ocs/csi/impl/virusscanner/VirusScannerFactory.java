package oracle.ocs.csi.impl.virusscanner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;

import oracle.csi.CsiRuntimeException;
import oracle.ocs.core.management.statistics.StatsProvider;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.cspi.controls.OcsVirusScannerException;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.model.VirusScanConfigurable;
import oracle.ocs.management.model.VirusScannerStats;

/**
 * VirusScannerFactory is used to retrieve the IVirusScanner implementation.
 *
 */
public abstract class VirusScannerFactory
{
    /**
     * Set once by the static initializer; every static method delegates to this instance.
     */
    private static final IVirusScannerFactory s_vsf;

   static {
       // The implementation is loaded by name at class initialization. Any failure below is
       // rethrown as CsiRuntimeException, so class initialization fails and later uses of this
       // class fail with NoClassDefFoundError.
       try {
           Class c = Class.forName("oracle.ocs.virusscanner.util.VirusScannerFactoryImpl");
           Method m = c.getMethod("getInstance",(Class[]) null);
           // The null target works only because getInstance is static. A ClassCastException from
           // the cast is not caught here and also fails class initialization.
           s_vsf = (IVirusScannerFactory) m.invoke(null,(Object[])null);
       } catch (ClassNotFoundException cnfe)
       {
           throw new CsiRuntimeException("Error initializing virusscanner factory",cnfe);
       } catch (NoSuchMethodException nsme)
       {
           throw new CsiRuntimeException("Unable to find virusscannerfactoryimpl.getInstance()",nsme);
       } catch (IllegalAccessException iae)
       {
           throw new CsiRuntimeException("Unable to complete virusscanner initialization",iae);
       } catch(InvocationTargetException ite)
       {
           throw new CsiRuntimeException("Unable to initialize virus scanner",ite);
       }
    }


    /**
     * Returns the same delegate that all static methods use, fixed at class initialization.
     */
    public static IVirusScannerFactory getInstance() {
        return s_vsf;
    }


    /**
     * retrieves an IVirusScanner instance
     *
     * @return IVirusScanner
     * @throws oracle.ocs.cspi.controls.OcsVirusScannerException
     *
     */
    public static IVirusScanner getVirusScanner() throws OcsVirusScannerException {
        return s_vsf.getVirusScanner();
    }



    /**
     * Gets the id of the latest virus definition used
     *
     * @return the id of the latest virus definition used
     *
     */
    public static int getLatestDefinitionId() {
        return s_vsf.getLatestDefinitionId();
    }

    /**
     * Checks if a scanner has been configured.
     *
     * @return true if a scanner has been configured, false otherwise.
     */
    public static boolean isScanConfigured() {
        return s_vsf.isScanConfigured();
    }

    /**
     * Checks if scan repair has been configured.
     *
     * @return true if a repair scanner is configured.
     */
    public static boolean isRepairConfigured() {
        return s_vsf.isRepairConfigured();
    }


    /**
     * Checks if the scanner has been configured and is operational.
     *
     * @return true if the scanner is operational, false otherwise.
     */
    public static boolean isScanOperational() {
        return s_vsf.isScanOperational();
    }

    /**
     * Checks if the repair scanner has been configured and is functional.
     *
     * @return true if the repair scanner is up and running
     */
    public static boolean isRepairOperational() {
        return s_vsf.isRepairOperational();
    }

    public static boolean isDefinitionIdLatest(int definitionId) {
        return s_vsf.isDefinitionIdLatest(definitionId);
    }

    public static VirusScanConfigurable.VirusScanPolicy getScanPolicy() {
        return s_vsf.getScanPolicy();
    }

    /**
     * Checks whether the virus scan engine can be reached
     * @param host hostname of the virus scan engine
     * @param port port of the virus scan engine
     * @return true if the scan engine is reachable
     */
    public static boolean isConnectivityToScanEngineOk(String host, Integer port) {
        // A null port is passed through to the delegate unchanged.
        return s_vsf.isConnectivityToScanEngineOk(host, port);
    }

    public static int getVirusDefinitionId(Integer provider, String vendorVirusID) {
        return s_vsf.getDefinitionId(provider, vendorVirusID);
    }

    public static StatsProvider<VirusScannerStats> getVirusScannerStatsProvider(SystemObjectIdentifier sid) {
        return s_vsf.getVirusScannerStatsProvider(sid);
    }

    public static void removeVirusScannerStatsProvider(SystemObjectIdentifier sid) {
        s_vsf.removeVirusScannerStatsProvider(sid);
    }

    public StatsProvider<VirusScannerStats> getServiceInstanceStatsProvider() {
        return s_vsf.getServiceInstanceStatsProvider();
    }

    public static void initialize(ActiveConfiguration activeConfig, DataSource beeDataSource, Timer raTimer) {
        s_vsf.initialize(activeConfig, beeDataSource,raTimer);
    }


}
