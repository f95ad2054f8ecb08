package oracle.ocs.csi.impl;

import java.util.Collection;
import java.util.Date;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.VirusScanResult;

 /**
  * Provides the access to the virus scan results.
  */
public interface VirusScanResultsDAO
{
    /**
     * Returns the <code>VirusScanResult</code> objects for the given Eid.
     * 
     * @param eid  the Eid of the BOM
     * @return
     * @throws VirusScanResultsDAException
     */
    Collection<VirusScanResult> getVirusScanResults(Eid eid) throws VirusScanResultsDAException;

    
    /**
     * The single-argument lookup is overloaded on Eid and CollabId, so a bare null argument does
     * not compile; cast it to pick one. deleteOldScanResults and calculateRepairAttempts have the
     * same pair of overloads.
     */
    Collection<VirusScanResult> getVirusScanResults(CollabId collabId) throws VirusScanResultsDAException;

    
    /**
     * Adds the results to the database.
     * 
     * @param virusScanResult
     * @throws VirusScanResultsDAException
     */
    void setVirusScanResult(VirusScanResult virusScanResult) throws VirusScanResultsDAException;
    
    
    /**
     * Adds the results to the database in a single transaction.
     * 
     * @param virusScanResults
     * @throws VirusScanResultsDAException
     */
    void setVirusScanResults(Collection<VirusScanResult> virusScanResults) throws VirusScanResultsDAException;



    /**
     * Deletes the results by eid.
     * 
     * @param eid <code>Eid</code> to look scan results for
     * @throws VirusScanResultsDAException
     */
    void deleteOldScanResults(Eid eid) throws VirusScanResultsDAException;
    
     /**
     * Deletes the results of DM objects by collabId.
     * 
     * @param collabId
     * @throws VirusScanResultsDAException
    */
    void deleteOldScanResults(CollabId collabId) throws VirusScanResultsDAException;

    

   /**
     * Delete records from the Results table
  	 * All records must have a createdOn date that earlier than the date passed
  	 * parameter
  	 * 
  	 * @param olderThanScansCreatedOnthis date, optional if value is null it will not be used to match 
     * @param olderThanScansScannedOnthis date, optional if value is null it will not be used to match
     * @param olderThanScansUpdatedOnthis date, optional if value is null it will not be used to match
     * @param bomType The type of object( either EMAIL or DM ) 
	 * @param dryrun helps to avoid committing the delete to database even if date parameter is valid. 
     * @return the Number of records deleted or number of records that could have been deleted if dry run is being used
     * @throws VirusScanResultsDAException if an error happens during deleting of email results 
  	 */
    Long deleteOldScanResults(String senderAddress, String recipientAddress, Date createdOnroThanDate,  Date scannedOnroThanDate,  Date updatedOnroThanDate, BomTypeId bomTypeId, Boolean dryrun) throws VirusScanResultsDAException;    

    /**
     * Delete records from the DM SCAN RESULTS Table.
     * @return the Number of records deleted
  	 */
     Long deleteOldDMScanResults(Date olderThanDate, Date scannedDate) throws VirusScanResultsDAException;
    
    /**
     * Delete all records from the DM SCAN RESULTS Table irrespective of the date.
     * @return the Number of records deleted
  	 */
     Long deleteOldDMScanResults() throws VirusScanResultsDAException;
     
    /**
     * Delete all records from the EMAIL SCAN RESULTS Table irrespective of the date.
     * @return the Number of records deleted
  	 */
     Long deleteOldEmailScanResults() throws VirusScanResultsDAException;

	/**
  	 * Delete records from the EMAIL SCAN RESULTS Table.
     * @return the Number of records deleted
    */
     Long deleteOldEmailScanResults(Date olderThanCreatedOnDate, Date olderThanScannedOnDate) throws VirusScanResultsDAException;

     /**
     * Returns all scans results by createdOnDate Range excluding VERIFIED_UPDATE status 
     * @param bomTypeId Either BomTypeId.EMAIL or BomTypeId.DM
     * @param minCreatedOnDate past date if null system will  use -100 years
     * @param maxCreatedOnDate Date not in the future. if null system will  pass the current system date
     * @return Collection of VirusScanResult matching the condition, if none are found will return an empty collection
     * @throw VirusScanResultsDAException if an error happens during the get
     */
    Collection<VirusScanResult> getVirusScanResults(BomTypeId bomTypeId, Date minCreatedOnDate, Date maxCreatedOnDate) throws VirusScanResultsDAException;



    /**
     * Returns all scans results matching parameters
     * @param userSecurityContextId passing 0 will fetch results across all users, optional if null
     * @param scanStatus matching scan status, optional if null
     * @param createdOnDate returns results older than date, optional if null 
     * @param scnnedDateGreaterThan is used as contrain to get results that have been scanned recently *more* than this date
     * @return Collection of VirusScanResult matching the condition, if none are found will return an empty collection
     * @throw VirusScanResultsDAException if an error happens during the get
     */  
    Collection<VirusScanResult> getVirusScanResults(Long userSecurityContextId, String scanStatus, String additionalCriteria, Date createdOnDate, Date scannedDateGreaterThan, Date enforcedDateGreaterThan, BomTypeId bomType,Boolean verifiedStatus) throws VirusScanResultsDAException;

    /**
     *
     * @param senderAddress is optional
     * @param recipientAddress is optional
     * @param createdOnDate is optional
     * @param scannedOnDate is optional
     * @param modifiedOnDate is optional
     * @param bomType <b>required</b> i.e. BomType.EMAIL or BomType.DM
     * @param verifiedStatus is Boolean if true will only include records where Status="VERIFIED_NOUPDATE", null setting wont use this field in search.
     * @return Number of matching Scan records
     * @throws VirusScanResultsDAException
     */
     Long getVirusScanResultsCount(String senderAddress, String recipientAddress, Date createdOnDate,  Date scannedOnDate,  Date modifiedOnDate, BomTypeId bomType,Boolean verifiedStatus) throws VirusScanResultsDAException;
     
    /**
     *
     * @return Number of Scan results
     * @throws VirusScanResultsDAException
     */
     Long getVirusScanResultsCount() throws VirusScanResultsDAException;

     /**
     *
     * @param eid
     * @return the number of repear attempts for the Eid
     * @throws VirusScanResultsDAException
     */
     int calculateRepairAttempts(Eid eid) throws VirusScanResultsDAException;

    /**
     *
     * @return the number of repear attempts for the collabId
     * @throws VirusScanResultsDAException
     */
     int calculateRepairAttempts(CollabId collabId) throws VirusScanResultsDAException;


}
