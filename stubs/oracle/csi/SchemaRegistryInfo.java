// Stand-in for the server's API value class of one schema-registry row.
package oracle.csi;

import java.util.Date;

public class SchemaRegistryInfo
{
    private String m_schemaName;
    private long m_schemaId;
    private String m_versionId;
    private int m_schemaType;
    private int m_status;
    private Date m_creationTime;
    private Date m_activationreadyTime;
    private Date m_upgradereadyTime;
    private Date m_activationTime;
    private Date m_legacyTime;
    private Date m_deactivationTime;
    private Date m_deinstallTime;
    private String m_description;

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public void setSchemaName(String name)
    {
        m_schemaName = name;
    }

    public long getSchemaId()
    {
        return m_schemaId;
    }

    public void setSchemaId(long id)
    {
        m_schemaId = id;
    }

    public String getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(String versionId)
    {
        m_versionId = versionId;
    }

    public int getSchemaType()
    {
        return m_schemaType;
    }

    public void setSchemaType(int type)
    {
        m_schemaType = type;
    }

    public int getStatus()
    {
        return m_status;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public Date getCreationTime()
    {
        return m_creationTime;
    }

    public void setCreationTime(Date time)
    {
        m_creationTime = time;
    }

    public Date getActivationreadyTime()
    {
        return m_activationreadyTime;
    }

    public void setActivationreadyTime(Date time)
    {
        m_activationreadyTime = time;
    }

    public Date getUpgradereadyTime()
    {
        return m_upgradereadyTime;
    }

    public void setUpgradereadyTime(Date time)
    {
        m_upgradereadyTime = time;
    }

    public Date getActivationTime()
    {
        return m_activationTime;
    }

    public void setActivationTime(Date time)
    {
        m_activationTime = time;
    }

    public Date getLegacyTime()
    {
        return m_legacyTime;
    }

    public void setLegacyTime(Date time)
    {
        m_legacyTime = time;
    }

    public Date getDeactivationTime()
    {
        return m_deactivationTime;
    }

    public void setDeactivationTime(Date time)
    {
        m_deactivationTime = time;
    }

    public Date getDeinstallTime()
    {
        return m_deinstallTime;
    }

    public void setDeinstallTime(Date time)
    {
        m_deinstallTime = time;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }
}
