// Stand-in for the server's CSI API: version stamp of an identified object.
package oracle.csi;

import java.io.Serializable;

public class StateId implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final StateId DEFAULT_STATE_ID = new StateId(0);

    private final long m_value;

    public StateId(long value)
    {
        m_value = value;
    }

    public long getValue()
    {
        return m_value;
    }
}
