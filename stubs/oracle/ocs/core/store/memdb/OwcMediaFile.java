// Stand-in for the server's PL/SQL package owc_media_file: recorded media files kept as chunks.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;
import java.util.Map;

/**
 * OWC_RECORDINGS maps a document (eid, enterprise, site, type) to its media file (format,
 * location); OWC_MEDIA_CHUNKS holds each file's chunks (start offset, payload map, packet data).
 */
public class OwcMediaFile
{
    private final Database m_db;

    public OwcMediaFile(Database db)
    {
        m_db = db;
    }

    /**
     * Setup: records that the document's recording is the media file at the location.
     */
    public void addRecording(byte[] eid, int enterpriseId, int siteId, String type, int fileFormat, long locationId)
    {
        m_db.table("OWC_RECORDINGS").insert("DOCUMENT_EID", eid, "DOCUMENT_ENTP", enterpriseId,
            "DOCUMENT_SITE", siteId, "DOCUMENT_TYPE", type, "FILE_FORMAT", fileFormat, "LOCATION_ID", locationId);
    }

    /**
     * Setup: adds a chunk of the media file at the location.
     */
    public void addChunk(long locationId, int fileFormat, long fileOffset, byte[] payloadMap, byte[] packetData)
    {
        m_db.table("OWC_MEDIA_CHUNKS").insert("LOCATION_ID", locationId, "FILE_FORMAT", fileFormat,
            "FILE_OFFSET", fileOffset, "PAYLOAD_MAP", payloadMap, "PACKET_DATA", packetData);
    }

    public void lookupRecording(Call c) throws SQLException
    {
        Map<String, Object> row = m_db.table("OWC_RECORDINGS").first("DOCUMENT_EID", c.bytes("i_document_eid"),
            "DOCUMENT_ENTP", c.number("i_document_entp"), "DOCUMENT_SITE", c.number("i_document_site"),
            "DOCUMENT_TYPE", c.string("i_document_type"));
        if (row == null)
        {
            throw new SQLException("ORA-01403: no data found", "02000", 1403);
        }
        c.out("o_file_format", row.get("FILE_FORMAT"));
        c.out("o_location_id", row.get("LOCATION_ID"));
    }

    /**
     * The chunk starting at i_file_offset, or with i_seek_offset 'Y' the last one starting at or
     * before it; all OUT binds NULL when there is none.
     */
    public void getChunk(Call c) throws SQLException
    {
        long offset = c.number("i_file_offset");
        boolean seek = "Y".equals(c.string("i_seek_offset"));
        Map<String, Object> found = null;
        for (Map<String, Object> row : m_db.table("OWC_MEDIA_CHUNKS").select("LOCATION_ID", c.number("i_location_id"),
            "FILE_FORMAT", c.number("i_file_format")))
        {
            long start = ((Number) row.get("FILE_OFFSET")).longValue();
            if (start == offset || seek && start < offset
                && (found == null || start > ((Number) found.get("FILE_OFFSET")).longValue()))
            {
                found = row;
            }
        }
        c.out("o_file_offset", found == null ? null : found.get("FILE_OFFSET"));
        c.out("o_payload_map", found == null ? null : c.blob((byte[]) found.get("PAYLOAD_MAP")));
        c.out("o_packet_data", found == null ? null : c.blob((byte[]) found.get("PACKET_DATA")));
    }
}
