// Stand-in for the server's operation context identifier.
package oracle.ocs.cspi;

import java.util.UUID;

import oracle.csi.OperationContextId;

public class OcsOperationContextId implements OperationContextId
{
    private static final long serialVersionUID = 1L;
    private final UUID m_serviceSpecificId;

    public OcsOperationContextId(UUID serviceSpecificId)
    {
        m_serviceSpecificId = serviceSpecificId;
    }

    public UUID getServiceSpecificId()
    {
        return m_serviceSpecificId;
    }

    public byte[] toBytes()
    {
        return oracle.ocs.cspi.controls.OcsStreamUtils.getInstance().convertServiceSpecificId2Bytes(m_serviceSpecificId);
    }

    public boolean equals(Object o)
    {
        return o instanceof OcsOperationContextId
            && m_serviceSpecificId.equals(((OcsOperationContextId) o).m_serviceSpecificId);
    }

    public int hashCode()
    {
        return m_serviceSpecificId.hashCode();
    }

    public String toString()
    {
        return "OperationContextId[" + m_serviceSpecificId + "]";
    }
}
