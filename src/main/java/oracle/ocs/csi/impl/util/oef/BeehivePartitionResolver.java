package oracle.ocs.csi.impl.util.oef;

import oracle.ocs.omb.lib.JenkinsHash;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.publish.PartitionId;
import oracle.ocs.omb.oef.raw.PartitionResolver;

/**
 * A resolver that replicates beehive partition assignment logic.
 * Uses a cheap hash function to extract a bucket key from object id.
 */
public class BeehivePartitionResolver implements PartitionResolver
{
    /**
     * Domain passed unchanged into every PartitionId this resolver returns.
     */
    private final String m_domain;

    /** number of hash buckets */
    public static final int COUNT_BUCKETS = 16;

    /**
     * Equals 15. Masking works as a modulo only because COUNT_BUCKETS is a power of two. The
     * result is always 0..15, even for a negative hash: -13 & 15 = 3.
     */
    private static final int BUCKET_MASK = COUNT_BUCKETS - 1;

    /**
     * Creates a resolver that uses beehive logic to create partition ids.
     * @param domain domain of the created partition ids.
     */
    public BeehivePartitionResolver(String domain)
    {
        m_domain = domain;
    }

    /* (non-Javadoc)
     * @see oracle.ocs.omb.oef.raw.PartitionResolver#resolvePartition(oracle.ocs.omb.oef.ObjectId)
     */
    @Override
    public PartitionId resolvePartition(ObjectId id)
    {
        // Every id that yields the same bytes lands in the same bucket of the same domain.
        byte[] buf = id.peekBytes();

        int bucketNum = JenkinsHash.hash(buf, 0, buf.length) & BUCKET_MASK;

        return new PartitionId(m_domain, bucketNum);
    }
}
