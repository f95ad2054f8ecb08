// Stand-in for the app server's monitoring library: the per-thread execution context (ECID).
package oracle.dms.instrument;

import java.util.UUID;

import oracle.core.ojdl.LogMessage;

public class ExecutionContext
{
    private static final ThreadLocal<ExecutionContext> s_current =
        ThreadLocal.withInitial(ExecutionContext::new);

    private String m_uniqueId = UUID.randomUUID().toString().replace("-", "");
    private int m_sequence = 0;

    /**
     * The calling thread's context; a new thread starts with a fresh unique id and sequence 0.
     */
    public static ExecutionContext get()
    {
        return s_current.get();
    }

    /**
     * Parses "uniqueId" or "uniqueId,sequence".
     */
    public static LogMessage.InstanceId parseECID(String ecid)
    {
        if (ecid == null || ecid.isEmpty())
        {
            throw new IllegalArgumentException("Empty ECID");
        }
        int comma = ecid.lastIndexOf(',');
        if (comma < 0)
        {
            return new LogMessage.InstanceId(ecid, 0);
        }
        return new LogMessage.InstanceId(ecid.substring(0, comma),
            Integer.parseInt(ecid.substring(comma + 1).trim()));
    }

    public synchronized LogMessage.InstanceId getECID()
    {
        return new LogMessage.InstanceId(m_uniqueId, m_sequence);
    }

    public synchronized void setECID(LogMessage.InstanceId id)
    {
        m_uniqueId = id.getUniqueId();
        m_sequence = id.getSequence();
    }

    public synchronized void setECIDSequenceNumber(int sequence)
    {
        m_sequence = sequence;
    }

    public synchronized void incrementECIDSequenceNumber()
    {
        m_sequence++;
    }
}
