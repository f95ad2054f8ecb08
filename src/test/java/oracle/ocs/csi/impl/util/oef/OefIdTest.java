/*
 * Checks how OefId turns a CollabId into bytes, and how BeehivePartitionResolver and the typed
 * resolver factory place those ids into domains and buckets. Only the Eid goes into the id, and
 * its low part ends up in the trailing bytes.
 */
package oracle.ocs.csi.impl.util.oef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.ocs.omb.oef.publish.PartitionId;

class OefIdTest
{
    @Test
    void idsMapToBucketsOfTheirDomainByEid()
    {
        CollabId cid = new CollabId(1, 2, BomTypeId.lookup("smct"), new Eid(1L, 2L, 0x0000123456789abcL));
        OefId id = new OefId(cid);
        // Of the 22 bytes, byte 16 is 0x12 and byte 21 is 0xbc. These are the first and last
        // nonzero bytes of the low value 0x0000123456789abc.
        assertEquals(22, id.peekBytes().length);
        assertEquals(0x12, id.peekBytes()[16]);
        assertEquals((byte) 0xbc, id.peekBytes()[21]);
        // only the eid counts
        assertEquals(id, new OefId(new CollabId(3, 4, cid.getType(), cid.getEid())));

        BeehivePartitionResolver resolver = new BeehivePartitionResolver("oef-object");
        Set<Integer> buckets = new HashSet<>();
        // 200 consecutive low values fill exactly 16 buckets, all within 0 to 15, and the same id
        // always resolves to the same partition.
        for (long low = 0; low < 200; low++)
        {
            PartitionId pid = resolver.resolvePartition(new OefId(new CollabId(1, 2, cid.getType(), new Eid(1L, 2L, low))));
            assertEquals("oef-object", pid.getDomain());
            buckets.add(pid.getBucket());
        }
        assertEquals(16, buckets.size());
        assertTrue(buckets.stream().allMatch(b -> b >= 0 && b < 16));
        assertEquals(resolver.resolvePartition(id), resolver.resolvePartition(new OefId(cid)));

        // The factory keeps the domain name it is asked for, and its oef-object resolver picks the
        // same bucket as a resolver built directly.
        assertEquals("presence", BeehiveTypedProvider.BEEHIVE_RESOLVER_FACTORY.getResolver("presence")
            .resolvePartition(id).getDomain());
        assertEquals("im", BeehiveTypedProvider.BEEHIVE_RESOLVER_FACTORY.getResolver("im")
            .resolvePartition(id).getDomain());
        assertEquals(resolver.resolvePartition(id).getBucket(),
            BeehiveTypedProvider.BEEHIVE_RESOLVER_FACTORY.getResolver("oef-object").resolvePartition(id).getBucket());
    }
}
