// Stand-in for the server's configuration model: one installed server instance (its host and process manager).
package oracle.ocs.management.model;

public class BeehiveInstance
{
    private final String m_name;
    private final Server m_server;
    private final Opmn m_opmn;

    public BeehiveInstance(String name, Server server, Opmn opmn)
    {
        m_name = name;
        m_server = server;
        m_opmn = opmn;
    }

    public String getBeehiveInstanceName()
    {
        return m_name;
    }

    public Server getServer()
    {
        return m_server;
    }

    public Opmn getOpmn()
    {
        return m_opmn;
    }
}
