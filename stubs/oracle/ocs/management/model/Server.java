// Stand-in for the server's configuration model: a host machine.
package oracle.ocs.management.model;

public class Server
{
    private final String m_primaryHostName;

    public Server(String primaryHostName)
    {
        m_primaryHostName = primaryHostName;
    }

    public String getPrimaryHostName()
    {
        return m_primaryHostName;
    }
}
