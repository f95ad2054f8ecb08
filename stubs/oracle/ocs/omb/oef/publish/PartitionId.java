// Stand-in for the server's message-bus partition id: a bucket of a domain.
package oracle.ocs.omb.oef.publish;

public class PartitionId
{
    private final String m_domain;

    private final int m_bucket;

    public PartitionId(String domain, int bucket)
    {
        m_domain = domain;
        m_bucket = bucket;
    }

    public String getDomain()
    {
        return m_domain;
    }

    public int getBucket()
    {
        return m_bucket;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof PartitionId && ((PartitionId) o).m_bucket == m_bucket
            && ((PartitionId) o).m_domain.equals(m_domain);
    }

    @Override
    public int hashCode()
    {
        return m_domain.hashCode() * 31 + m_bucket;
    }

    @Override
    public String toString()
    {
        return m_domain + "/" + m_bucket;
    }
}
