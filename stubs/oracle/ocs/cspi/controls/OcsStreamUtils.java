// Stand-in for the server's stream helper control.
package oracle.ocs.cspi.controls;

import java.nio.ByteBuffer;
import java.util.UUID;

import oracle.csi.BomTypeId;
import oracle.csi.OperationContextId;
import oracle.ocs.cspi.OcsOperationContextId;
import oracle.ocs.cspi.util.AffinityMode;

public class OcsStreamUtils
{
    private static final OcsStreamUtils s_instance = new OcsStreamUtils();

    public static OcsStreamUtils getInstance()
    {
        return s_instance;
    }

    /**
     * The 16 bytes of the id, most significant first.
     */
    public byte[] convertServiceSpecificId2Bytes(UUID id)
    {
        return ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
    }

    /**
     * A new context id with a random service-specific id; this JVM is the only instance, so the
     * affinity and the type change nothing.
     */
    public OperationContextId generateOperationContextId(AffinityMode mode, BomTypeId type)
    {
        return new OcsOperationContextId(UUID.randomUUID());
    }

    /**
     * The context id whose service-specific id has these 16 bytes (the inverse of
     * convertServiceSpecificId2Bytes).
     */
    public OperationContextId recreateOperationContextIdByServiceSpecificId(byte[] id, AffinityMode mode, BomTypeId type)
    {
        ByteBuffer b = ByteBuffer.wrap(id);
        return new OcsOperationContextId(new UUID(b.getLong(), b.getLong()));
    }
}
