// Stand-in for the server's API value class of one clone-registry row.
package oracle.csi;

import java.util.Date;

public class CloneRegistryInfo
{
    private long m_cloneno;
    private long m_origSchemaId;
    private long m_clonedSchemaId;
    private int m_phase;
    private int m_status;
    private Date m_startTime;
    private Date m_endTime;
    private String m_description;

    public long getCloneno()
    {
        return m_cloneno;
    }

    public void setCloneno(long cloneno)
    {
        m_cloneno = cloneno;
    }

    public long getOrigSchemaId()
    {
        return m_origSchemaId;
    }

    public void setOrigSchemaId(long id)
    {
        m_origSchemaId = id;
    }

    public long getClonedSchemaId()
    {
        return m_clonedSchemaId;
    }

    public void setClonedSchemaId(long id)
    {
        m_clonedSchemaId = id;
    }

    public int getPhase()
    {
        return m_phase;
    }

    public void setPhase(int phase)
    {
        m_phase = phase;
    }

    public int getStatus()
    {
        return m_status;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public Date getStartTime()
    {
        return m_startTime;
    }

    public void setStartTime(Date time)
    {
        m_startTime = time;
    }

    public Date getEndTime()
    {
        return m_endTime;
    }

    public void setEndTime(Date time)
    {
        m_endTime = time;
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
