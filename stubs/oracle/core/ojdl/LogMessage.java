// Stand-in for the app server's diagnostic logging library: only the execution context id type.
package oracle.core.ojdl;

public class LogMessage
{
    /**
     * An execution context id (ECID): a unique id plus the sequence number of the current step.
     */
    public static class InstanceId
    {
        private final String m_uniqueId;
        private final int m_sequence;

        public InstanceId(String uniqueId, int sequence)
        {
            m_uniqueId = uniqueId;
            m_sequence = sequence;
        }

        public String getUniqueId()
        {
            return m_uniqueId;
        }

        public int getSequence()
        {
            return m_sequence;
        }

        public String toString()
        {
            return m_uniqueId + "," + m_sequence;
        }
    }
}
