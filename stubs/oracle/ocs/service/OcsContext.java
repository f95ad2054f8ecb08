// Stand-in for the server's call context: an id that travels with a request across remote calls.
package oracle.ocs.service;

import java.io.Serializable;

public class OcsContext implements Serializable
{
    private static final long serialVersionUID = 1L;

    static final String PREFIX = "OcsContext:";

    private final String m_id;

    OcsContext(String id)
    {
        m_id = id;
    }

    /**
     * The form OcsContextFactory.parseContext reads back.
     */
    public String toString()
    {
        return PREFIX + m_id;
    }
}
