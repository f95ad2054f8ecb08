// Stand-in for the server's stream helper control.
package oracle.ocs.cspi.controls;

import java.nio.ByteBuffer;
import java.util.UUID;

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
}
