// Stand-in for the server's CSI API: one virus scan result, holding what its setters set.
package oracle.csi;

import java.io.Serializable;
import java.util.Date;

public class VirusScanResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Eid m_scannedEntityEid;
    private BomTypeId m_scannedEntityType;
    private CollabId m_scannedEntityCollabId;
    private boolean m_repaired;
    private String m_scannedComponentName;
    private String m_virusId;
    private String m_virusName;
    private String m_auxilliaryData;
    private Date m_scanDate;
    private int m_repairAttempts;

    public Eid getScannedEntityEid()
    {
        return m_scannedEntityEid;
    }

    public void setScannedEntityEid(Eid eid)
    {
        m_scannedEntityEid = eid;
    }

    public BomTypeId getScannedEntityType()
    {
        return m_scannedEntityType;
    }

    public void setScannedEntityType(BomTypeId type)
    {
        m_scannedEntityType = type;
    }

    public CollabId getScannedEntityCollabId()
    {
        return m_scannedEntityCollabId;
    }

    public void setScannedEntityCollabId(CollabId collabId)
    {
        m_scannedEntityCollabId = collabId;
    }

    public boolean isRepaired()
    {
        return m_repaired;
    }

    public void setRepaired(boolean repaired)
    {
        m_repaired = repaired;
    }

    public String getScannedComponentName()
    {
        return m_scannedComponentName;
    }

    public void setScannedComponentName(String name)
    {
        m_scannedComponentName = name;
    }

    public String getVirusId()
    {
        return m_virusId;
    }

    public void setVirusId(String virusId)
    {
        m_virusId = virusId;
    }

    public String getVirusName()
    {
        return m_virusName;
    }

    public void setVirusName(String virusName)
    {
        m_virusName = virusName;
    }

    public String getAuxilliaryVirusScanResultData()
    {
        return m_auxilliaryData;
    }

    public void setAuxilliaryVirusScanResultData(String data)
    {
        m_auxilliaryData = data;
    }

    public Date getScanDate()
    {
        return m_scanDate;
    }

    public void setScanDate(Date scanDate)
    {
        m_scanDate = scanDate;
    }

    public int getRepairAttempts()
    {
        return m_repairAttempts;
    }

    public void setRepairAttempts(int repairAttempts)
    {
        m_repairAttempts = repairAttempts;
    }
}
