package oracle.ocs.csi.impl.virusscanner;

import java.util.Timer;

import oracle.ocs.core.management.statistics.StatsProvider;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.cspi.controls.OcsVirusScannerException;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.model.VirusScanConfigurable;
import oracle.ocs.management.model.VirusScannerStats;

/**
 * Central component for providing the instances of an IVirusScanner
 * to be used in scanning
 */
public interface IVirusScannerFactory {

	/**
	 * Gets instance of IVirusScanner for using in client code. 
	 * @return instance of IVirusScanner.
	 * @throws OcsVirusScannerException
	 */
    public IVirusScanner getVirusScanner() throws OcsVirusScannerException;
    
	/**
	 * Returns the definitionId for the definitionNumber and definitionName
	 * identifiers.
	 * 
	 * @param definitionNumber
	 *            from the Local Anti-Virus DB
	 * @param definitionName
	 *            from the Local Anti-Virus DB
	 * @return the definitionId
	 */
	public int getDefinitionId(Integer definitionNumber, String definitionName);

	public int getLatestDefinitionId();

	/**
	 * Takes a definition id of the same kind that getDefinitionId returns.
	 */
	public boolean isDefinitionIdLatest(int definitionId);

	/**
	 * Checks if the latest virus scan operation was performed successfully.
	 * 
	 * @return true if the scan operation is operational and false otherwise .
	 */
	public boolean isScanOperational();

	/**
	 * Checks if the latest virus scanning and remediation operation was performed successfully.
	 * 
	 * @return true if the scanning and remediation operation is operational and false otherwise .
	 */
	public boolean isRepairOperational();

	/**
	 * Reports configuration, unlike isScanOperational, which reports on the latest scan operation.
	 */
	public boolean isScanConfigured();

	/**
	 * Reports configuration, unlike isRepairOperational, which reports on the latest repair
	 * operation.
	 */
	public boolean isRepairConfigured();

	public VirusScanConfigurable.VirusScanPolicy getScanPolicy();

	/**
	 * Verify the connectivity with the ScanEngine server based on the
	 * parameters passed.
	 * 
	 * @param hostName
	 * @param port
	 * @return True if the configuration can connect, false otherwise
	 */
	public boolean isConnectivityToScanEngineOk(String hostName, Integer port);

	public void initialize(ActiveConfiguration activeCfg,DataSource dataSource,Timer internalTimer);

	/**
	 * Stats providers are looked up per identifier. Call removeVirusScannerStatsProvider with the
	 * same identifier to drop one.
	 */
	public StatsProvider<VirusScannerStats> getVirusScannerStatsProvider(
			SystemObjectIdentifier ident);

	public void removeVirusScannerStatsProvider(SystemObjectIdentifier ident);
	
	/**
	 * Unlike getVirusScannerStatsProvider, this takes no identifier.
	 */
	public StatsProvider<VirusScannerStats> getServiceInstanceStatsProvider();
}
