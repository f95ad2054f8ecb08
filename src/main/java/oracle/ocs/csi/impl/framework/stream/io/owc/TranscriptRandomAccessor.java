package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.ocs.core.store.DbUtil;
import oracle.sql.BLOB;

/**
 * An instance of this class provides access to DB transcript.
 * It caches the transcript and provides iteration on packet basis
 *
 */
public class TranscriptRandomAccessor
{
    /**
     * Chunks are cached per type code, keyed by each chunk's first packet id. There is no locking,
     * and HashMap is not thread-safe.
     */
    private final DataSource m_ds;
    private final Map<Character, TypeCache> m_cache;
    private final long m_id;

    private static class TypeCache
    {
        Map<Integer, TranscriptChunkBuffer> m_cache = new HashMap<Integer, TranscriptChunkBuffer>();

        private final OwcMediaTypes m_type;

        TypeCache(OwcMediaTypes type)
        {
            m_type = type;
        }
    }

    /**
     * Constructs a new accessor for the specified location_id
     * @param ds transcript source - database
     * @param id location id of the transcript
     */
    public TranscriptRandomAccessor(DataSource ds, long id)
    {
        m_ds = ds;
        m_id = id;

        m_cache = new HashMap<Character, TypeCache>();
        // Every type except NONE gets a cache, so lookups with NONE find nothing.
        for (OwcMediaTypes t : OwcMediaTypes.values())
        {
            if (t != OwcMediaTypes.NONE)
                m_cache.put(t.getTypeCode(), new TypeCache(t));
        }
    }

    /**
     * Loads the chunks holding packetId for the given type into the cache. Returns false when the
     * query yields no chunk.
     */
    private boolean loadChunkAt(OwcMediaTypes packetType, int packetId)
        throws TranscriptIoException
    {
        Connection connection = null;
        OracleResultSet result = null;
        OracleCallableStatement call = null;

        try
        {
            connection = m_ds.getConnection();
            call = (OracleCallableStatement) connection.prepareCall(
                            OwcDbQueryStore.GET_CHUNKS_AT_POSITION);
            call.setLong(1, m_id);
            // The procedure takes the type as a one-character string.
            call.setString(2, new String(
                                new char[] { packetType.getTypeCode() }));
            call.setLong(3, packetId);
            call.registerOutParameter(4, OracleTypes.CURSOR);

            call.executeQuery();

            result = (OracleResultSet) call.getCursor(4);

            final boolean hasSamples = cacheSamples(result, packetType);

            // Closed and nulled here, so only the exception path depends on the finally block.
            result.close();
            result = null;

            call.close();
            call = null;

            return hasSamples;
        }
        catch (SQLException e)
        {
            // Retryable errors get their own type so callers can repeat the request. The packet id
            // fills both ends of the range, and -1 marks unknown timestamps.
            if (OwcDbConnectionUtils.isRetryable(e))
            {
                throw new TranscriptRetryableException(e, m_id, packetId,
                                                       packetId, -1, -1);
            }
            throw new TranscriptIoException(e, m_id, packetId, packetId, -1, -1);
        }
        finally
        {
            DbUtil.closeNoError(connection);
            DbUtil.closeNoError(result);
            DbUtil.closeNoError(call);
        }
    }

    /**
     * Encaplsulates retrieval of media packets from DB and caching binary data
     * from blobs in the internal cache
     * @param result the cursor with the transcript chunks
     * @param packetType media type of the requested packets
     * @return true if any chunk was cached
     * @throws TranscriptIoException
     * @throws SQLException
     */
    private boolean cacheSamples(OracleResultSet result,
                                  OwcMediaTypes packetType)
        throws TranscriptIoException, SQLException
    {
        assert result != null;

        int chunkStart = -1;
        char chunkType = Character.MIN_VALUE;
        BLOB chunkBlob = null;
        long blobSize = 0;
        boolean hasSamples = false;

        // Cursor columns: 1 chunk start, 2 type code, 3 blob, 4 first packet id, 5 last packet id.
        while (result.next())
        {
            chunkStart = result.getInt(1);
            int startPacketId = result.getInt(4);
            int endPacketId = result.getInt(5);
            String sChunkType = result.getString(2);

            // The type must be exactly one character to match a cache key.
            if (sChunkType == null || sChunkType.length() != 1)
            {
                throw new TranscriptFormatException(
                                    "Bad packet type in transcript", m_id,
                                    startPacketId, endPacketId, 0, 0,
                                    OwcMediaTypes.NONE, 0);
            }
            chunkType = sChunkType.charAt(0);
            chunkBlob = (BLOB)result.getBlob(3);
            blobSize = chunkBlob.length();

            // BLOB positions start at 1, so this copies the whole blob into memory.
            byte[] chunkData = chunkBlob.getBytes(1L, (int) blobSize);

            TypeCache b = m_cache.get(chunkType);
            assert b != null;

            // A chunk with the same first packet id replaces the earlier one.
            b.m_cache.put(startPacketId,
                        new TranscriptChunkBuffer(packetType, chunkData,
                                                  startPacketId, endPacketId,
                                                  m_id));
            hasSamples = true;
        }
        return hasSamples;
    }

    /**
     * Returns the packet of a specific type
     * @param packetType type of packet to get
     * @param packetId id of the requested packet
     * @return null on missing requested packet id
     * @throws TranscriptIoException on invalid packet type
     */
    public MediaPacket getPacket(OwcMediaTypes packetType, int packetId)
        throws TranscriptIoException
    {
        // Unknown codes and NONE are rejected before any database access.
        final TypeCache b = m_cache.get(packetType.getTypeCode());

        if (b == null)
        {
            throw new TranscriptFormatException("Invalid media packet type",
                                                m_id, packetId, packetId, 0, 0,
                                                OwcMediaTypes.NONE, 0);
        }

        // At most two passes: search the cache, and on a miss reload once from the database, then
        // search again.
        for (int attempt = 0;attempt < 2;++attempt)
        {
            for (final TranscriptChunkBuffer bf : b.m_cache.values())
            {
                // The first chunk whose range covers the id decides the result. If its packets
                // lack the id, null is returned without a reload.
                if (bf.getFirstPacketId() <= packetId &&
                    bf.getLastPacketId() >= packetId)
                {
                TranscriptBufferIterator iter = bf.getIterator();
                while (iter.hasData())
                {
                    if (iter.getPacketId() == packetId)
                    {
                        MediaPacket pkt = iter.getPacket();
                        //Set first byte
                        TranscriptUtils.setFirstPacketByte(pkt);
                        return pkt;
                    }
                    iter.next();
                }
                return null;
            }
            }
            // The type's cache is emptied first, so it holds only chunks from the latest query.
            b.m_cache.clear();
            final boolean hasSamples = loadChunkAt(packetType, packetId);

            if (!hasSamples)
            {
                // No chunk in the database covers the id, so a second pass could not find it.
                break;
            }
        }
        return null;
}
}
