// Stand-in for the server's virus-scan output: what one scan (and repair) found.
package oracle.ocs.cspi;

public class OcsVirusScanOutput
{
    private final boolean m_infected;
    private final String m_virusName;
    private final boolean m_repaired;

    public OcsVirusScanOutput(boolean infected, String virusName, boolean repaired)
    {
        m_infected = infected;
        m_virusName = virusName;
        m_repaired = repaired;
    }

    public boolean isInfected()
    {
        return m_infected;
    }

    public String getVirusName()
    {
        return m_virusName;
    }

    public boolean isRepaired()
    {
        return m_repaired;
    }
}
