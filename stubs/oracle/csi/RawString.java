// Stand-in for the server's CSI API: a string kept as given.
package oracle.csi;

import java.io.Serializable;

public class RawString implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_value;

    public RawString(String value)
    {
        m_value = value;
    }

    @Override
    public String toString()
    {
        return m_value;
    }
}
