// Stand-in for the server's PL/SQL package owc_transcripts_pkg: the transcript chunks of recordings.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * OWC_TRANSCRIPT_CHUNKS holds, per location, chunks of packets of one type code with the range
 * of packet ids they hold.
 */
public class OwcTranscriptsPkg
{
    private final Database m_db;

    public OwcTranscriptsPkg(Database db)
    {
        m_db = db;
    }

    /**
     * Setup: adds a transcript chunk (packets back to back) for the location.
     */
    public void addChunk(long locationId, long chunkStart, char packetType, byte[] data, int firstPacketId, int lastPacketId)
    {
        m_db.table("OWC_TRANSCRIPT_CHUNKS").insert("LOCATION_ID", locationId, "CHUNK_START", chunkStart,
            "PACKET_TYPE", String.valueOf(packetType), "CHUNK_DATA", data, "FIRST_PACKET_ID", firstPacketId,
            "LAST_PACKET_ID", lastPacketId);
    }

    /**
     * A cursor of the chunks of that type whose id range holds the packet id: chunk start, type,
     * data, first and last packet id.
     */
    public void getChunksAtPosition(Call c) throws SQLException
    {
        long id = c.number("i_packet_id");
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map<String, Object> r : m_db.table("OWC_TRANSCRIPT_CHUNKS").select("LOCATION_ID", c.number("i_location_id"),
            "PACKET_TYPE", c.string("i_packet_type")))
        {
            if (((Number) r.get("FIRST_PACKET_ID")).longValue() <= id && id <= ((Number) r.get("LAST_PACKET_ID")).longValue())
            {
                rows.add(new Object[] { r.get("CHUNK_START"), r.get("PACKET_TYPE"), c.blob((byte[]) r.get("CHUNK_DATA")),
                    r.get("FIRST_PACKET_ID"), r.get("LAST_PACKET_ID") });
            }
        }
        c.out("o_chunks", c.cursor(new String[] { "CHUNK_START", "PACKET_TYPE", "CHUNK_DATA", "FIRST_PACKET_ID",
            "LAST_PACKET_ID" }, rows));
    }
}
