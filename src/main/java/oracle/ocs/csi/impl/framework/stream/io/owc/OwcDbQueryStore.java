package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * A class that contains OWC-specific queries
 */
public class OwcDbQueryStore
{
    /**
     * Retrieves the transcript chunks of a location within a chunk range.
     */
    public static final String GET_CHUNKS_WITHIN_RANGE_N = "CALL owc_transcripts_pkg.get_chunks_within_range1(" +
                            "i_location_id  => ?," + //<--number
                            "i_chunk_start  => ?," + //<--number
                            "i_chunk_end    => ?," + //<--number
                            "i_find_next    => ?," +
                            "o_chunks       => ?)" ; //<--cursor
    /**
     * Retrieves the transcript chunks holding the packet of the given type
     * and id.
     */
    public static final String GET_CHUNKS_AT_POSITION = "CALL owc_transcripts_pkg.get_chunks_at_position(" +
                              "i_location_id  => ?," + //<--number
                              "i_packet_type  => ?," + //<--string
                              "i_packet_id    => ?," + //<--number
                              "o_chunks       => ?)" ; //<--cursor
}
