// Stand-in for the server's configuration model: the process manager of an instance.
package oracle.ocs.management.model;

public class Opmn
{
    private final int m_requestPort;

    public Opmn(int requestPort)
    {
        m_requestPort = requestPort;
    }

    public int getRequestPort()
    {
        return m_requestPort;
    }
}
