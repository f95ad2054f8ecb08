/*
 * Converts virus scan results between the VirusScanResult model and the VsScanResultT and
 * VsScanResultTblT database structs, for one result or for a collection in each direction. Reading
 * copies only the non-null columns, turns the repair flag into a boolean, reads the CLOB into a
 * string, and lets the scanned entity's collab id override the separate eid and type columns.
 * Writing stores the repair flag as "Y" or "N", uses the current time when there is no scan date,
 * and leaves the entity columns unset when they are null.
 */
package oracle.ocs.csi.impl.virusscanner;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.VirusScanResult;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.VsScanResultT;
import oracle.ocs.csi.impl.db.VsScanResultTblT;
import oracle.sql.CLOB;

/**
 * Utility class to perform common operations on VirusScanResult instances
 */
public class VirusScanResultUtil {
	private static final String  CLASSNAME = VirusScanResultUtil.class.getName();
	private static final Logger	 s_logger  = Logger.getLogger( CLASSNAME );
	/**
	 * Fields whose column is null keep whatever VirusScanResult holds by default.
	 */
	public static VirusScanResult getVirusScanResult(VsScanResultT  iVSResult) throws SQLException
	 {

	 VirusScanResult vsResultImpl = new VirusScanResult();
	 String tmpString = null;

	 byte [] eidb = iVSResult.getScannedEntityEid();
	 vsResultImpl.setScannedEntityEid((eidb!= null)?new Eid(eidb):null);
	 tmpString = iVSResult.getScannedEntityType();

	 if (tmpString != null)
	 {
	  vsResultImpl.setScannedEntityType(BomTypeId.lookup(tmpString));
	 }

	 // When a CEN is present, its eid and type replace any values set from the separate eid and
	 // type columns above.
	 OcsCollabIdT cen =iVSResult.getScannedEntityCen();
	 if(cen!=null)
	 {
		 vsResultImpl.setScannedEntityCollabId(cen.toCollabId());
		 vsResultImpl.setScannedEntityEid(cen.toCollabId().getEid());
		 vsResultImpl.setScannedEntityType(cen.toCollabId().getType());
	 }

	 tmpString = iVSResult.getRepairStatus();
	 if (tmpString != null)
	 {
	  // A case-insensitive "Y" means repaired; any other non-null value sets false.
	  vsResultImpl.setRepaired(tmpString.equalsIgnoreCase("Y"));
	 }

	 tmpString = iVSResult.getComponentName();
	 if (tmpString != null)
	 {
	  vsResultImpl.setScannedComponentName(tmpString);
	 }

	 tmpString = iVSResult.getVirusId();
	 if (tmpString != null)
	 {
	  vsResultImpl.setVirusId(tmpString);
	 }

	 tmpString = iVSResult.getVirusName();
	 if (tmpString != null)
	 {
	  vsResultImpl.setVirusName(tmpString);
	 }

	 CLOB iClob = iVSResult.getAuxilliaryScanResults();
	 if (iClob != null)
	 {
	  // CLOB positions start at 1, so this reads the whole content from the beginning.
	  vsResultImpl.setAuxilliaryVirusScanResultData(iClob.getSubString(1, (int) iClob.length()));
	 }

	 Timestamp d = iVSResult.getScanDate();
	 if (d != null)
	 {
	  vsResultImpl.setScanDate(d);
	 }

	 vsResultImpl.setRepairAttempts(iVSResult.getRepairAttempts());

	 return vsResultImpl;
	 }


	 /**
	  * Builds one result per array element in array order; an SQLException from any element ends
	  * the whole conversion.
	  */
	 public static Collection<VirusScanResult> getVirusScanResults(
	  VsScanResultTblT iVSResults) throws SQLException
	 {

	 VsScanResultT[] tmpArray = iVSResults.getArray();

	 List<VirusScanResult> tmpList =
	  new ArrayList<VirusScanResult>(tmpArray.length);

	 for (VsScanResultT tmp : tmpArray)
	 {
	  tmpList.add(getVirusScanResult(tmp));
	 }
	 return tmpList;
	 }
    /**
     * A result with repaired false is written as "N", so reading it back gives false, not an unset
     * value.
     */
    public static final VsScanResultT setVsScanResult(VirusScanResult vsr)throws SQLException
    {

    	VirusScanResult impl=vsr;
    	
    	final VsScanResultT vsTmp = new VsScanResultT();
    	
		CollabId cid = null;
    	  
		Eid eid = null;
    	  
		vsTmp.setRepairStatus(impl.isRepaired()    ?"Y":"N");
		vsTmp.setVirusId(impl.getVirusId());
		vsTmp.setVirusName(impl.getVirusName());
		vsTmp.setComponentName(impl.getScannedComponentName());
		vsTmp.setRepairAttempts(impl.getRepairAttempts());
		if(impl.getScanDate()!=null){
	
			vsTmp.setScanDate(new Timestamp(impl.getScanDate().getTime()));
		}
		else{
			// A null scan date becomes the time of conversion, so reading the row back gives a
			// non-null date.
			vsTmp.setScanDate(new Timestamp(new Date(System.currentTimeMillis()).getTime()));
		}
		// The collab id, eid and type are written independently, so one row can carry both a CEN
		// and a separate eid.
		if(impl.getScannedEntityCollabId()!=null){
			
			vsTmp.setScannedEntityCen( new OcsCollabIdT(impl.getScannedEntityCollabId()));
		
		}
		
		
		
		if(impl.getScannedEntityEid()!=null){
		
		
			vsTmp.setScannedEntityEid(impl.getScannedEntityEid().getBytes());
		}

		if(impl.getScannedEntityType()!=null){
		
		
			vsTmp.setScannedEntityType(impl.getScannedEntityType().toString());
		}
		return vsTmp;
     }
    	
        /**
         * Converts each result in the collection's iteration order into a table of the same size.
         */
        public static  VsScanResultTblT setVsScanResults(Collection<VirusScanResult> vsscanresults)throws SQLException{
			ArrayList<VsScanResultT> tmps = new ArrayList<VsScanResultT>(
					vsscanresults.size());
    
			for (VirusScanResult u : vsscanresults) {
                   final VsScanResultT vsTmp=setVsScanResult(u);
			
				tmps.add(vsTmp);
			}
			return new VsScanResultTblT(tmps
					.toArray(new VsScanResultT[tmps.size()]));


    	  
        }

}
