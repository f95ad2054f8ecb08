package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.ocs.core.store.DbUtil;
import oracle.sql.BLOB;

/**
 * Reads a media file stored as database chunks. Inline bytes come from the chunk BLOBs and
 * referenced payloads come from transcript packets through the payload cache. Stream state lives
 * in the wrapped MediaFileReader, which calls back into this object for both.
 */
public class MediaFileDbReader implements MediaFileReader.ExternalPayloadSource, MediaFileReader.MediaFileChunkSource {
  private static final String READ_PAYLOAD_CHUNK =
      "CALL owc_media_file.get_chunk(" +
          "i_file_format  => ?," +
          "i_location_id  => ?," +
          "i_file_offset  => ?," +
          "i_seek_offset  => ?," +
          "o_file_offset  => ?," +
          "o_payload_map  => ?," +
          "o_packet_data  => ?)";

  private final DataSource m_ds;
  private final long m_locationId;
  private final int m_fileFormat;
  private final MediaFileReader m_mediaFileReader;
  private final TranscriptRandomAccessor m_payloadCache;

  public MediaFileDbReader(DataSource ds, long locationId, int formatId) {
    m_payloadCache = new TranscriptRandomAccessor(ds, locationId);
    // Passing this before the fields below are set works because the reader constructor only
    // stores the sources and never calls them.
    m_mediaFileReader = new MediaFileReader(locationId, formatId, this, this);
    m_locationId = locationId;
    m_fileFormat = formatId;
    m_ds = ds;
  }

  /**
   * Read up to <code>len</code> bytes of data from the media file stream into
   * an array of bytes. An attempt is made to read as many as <code>len</code>
   * bytes, but a smaller number may be read. The number of bytes actually read
   * is returned as an integer.
   * <p>
   * This method blocks until input data is available, end of file is detected,
   * or an exception is thrown.
   * 
   * If <code>len</code> is zero, then no bytes are read and <code>0</code> is
   * returned; otherwise, there is an attempt to read at least one byte. If no
   * byte is available because the stream is at end of file, the value
   * <code>-1</code> is returned; otherwise, at least one byte is read and
   * stored into <code>b</code>.
   * 
   * The first byte read is stored into the element <code>b[off]</code>, the
   * next one into <code>b[off+1]</code>, and so on. The number of bytes read is
   * at most equal to <code>len</code>. Let <i>k</i> be the number of bytes
   * actually read; these bytes will be stored in elements <code>b[off]</code>
   * through <code>b[off+</code><i>k</i><code>-1]</code>, leaving elements
   * <code>b[off+</code><i>k</i><code>]</code> through
   * <code>b[off+len-1]</code> unaffected.
   * 
   * <p>
   * In every case, elements <code>b[0]</code> through <code>b[off]</code> and
   * elements <code>b[off+len]</code> through <code>b[b.length-1]</code> are
   * unaffected.
   * <p>
   * 
   * @param b
   *          the buffer into which the data is read.
   * @param off
   *          the start offset in array <code>b</code> at which the data is
   *          written.
   * @param len
   *          the maximum number of bytes to read.
   * @return the total number of bytes read into the buffer, or -1 if there is
   *         no more data because the end of the stream has been reached.
   * @throws IndexOutOfBoundsException
   *           If <code>off</code> is negative, or
   *           <code>len</code> is greater than <code>b.length - off</code>
   */
  public int read(byte[] b, int off, int len) throws MediaFileIoException {
    return m_mediaFileReader.read(b, off, len);
  }

  /**
   * Seeks specified location.
   * 
   * @param offs
   *          the offset to the location to start stream search.
   * @exception MediaFileIoException
   *              the I/O exception.
   */
  public void seek(long offs) throws MediaFileIoException {
    m_mediaFileReader.seek(offs);
  }

  /**
   * Returns number of bytes available for immediate reading.
   */
  public int available() {
    return m_mediaFileReader.available();
  }

  /**
   * Skips bytes from input stream.
   * 
   * @param n
   *          number of bytes to be skipped.
   * @return the actual number of bytes skipped.
   * @exception MediaFileIoException
   *              the I/O exception
   */
  public long skip(long n) throws MediaFileIoException {
    return m_mediaFileReader.skip(n);
  }

  /**
   * Returns current location.
   * 
   * @return current stream location, in bytes.
   */
  public long getPosition() {
    return m_mediaFileReader.getPosition();
  }

  // ********************************
  // *** MediaFileChunkSource impl. ***
  /**
   * Reads a chunk from the media file.
   * 
   * @param position
   *          -- the chunk location
   * @param seek
   *          -- indicates that the chunk containing specified position is
   *          returned.
   * @return media file chunk.
   * @throws MediaFileIoException
   *           -- I/O error occurred.
   */
  MediaFileReader.MediaFileChunk readChunk(long position, boolean seek)
      throws MediaFileIoException {
    MediaFileReader.MediaFileChunk chunk = null;
    Connection connection = null;
    OracleCallableStatement call = null;
    try {
      connection = m_ds.getConnection();
      call = (OracleCallableStatement) connection.prepareCall(READ_PAYLOAD_CHUNK);
      call.setLong(1, m_fileFormat);
      call.setLong(2, m_locationId);
      call.setLong(3, position);
      // "Y" asks for the chunk containing position rather than one starting exactly at it.
      call.setString(4, seek ? "Y" : "N");
      call.registerOutParameter(5, Types.NUMERIC);
      call.registerOutParameter(6, Types.BLOB);
      call.registerOutParameter(7, Types.BLOB);
      call.executeQuery();
      /*
       * Retrieve the PLSQL call output parameters values.
       */
      long actualPosition = call.getLong(5);
      BLOB payloadMapBlob = call.getBLOB(6);
      BLOB packetDataBlob = call.getBLOB(7);
      // A null packet data BLOB means end of data; a null chunk makes read report end of stream
      // and seek fail with "File not found".
      if (packetDataBlob == null) {
        // It's the end of data.
        return chunk;
      }
      long blobSize = payloadMapBlob.length();
      // getBytes takes an int length, so a BLOB larger than Integer.MAX_VALUE cannot be read into
      // one array.
      if (blobSize < 0 || blobSize > Integer.MAX_VALUE) {
        throw new MediaFileFormatException("Incorrect size of the payload map BLOB",
            m_locationId, m_fileFormat, position);
      }
      // BLOB positions start at 1.
      byte[] payloadMapBuf = payloadMapBlob.getBytes(1, (int) blobSize);
      blobSize = packetDataBlob.length();
      if (blobSize < 0 || blobSize > Integer.MAX_VALUE) {
        throw new MediaFileFormatException("Incorrect size of the packet data BLOB",
            m_locationId, m_fileFormat, position);
      }
      byte[] packetDataBuf = packetDataBlob.getBytes(1, (int) blobSize);

      // Sequential reads need the chunk to start exactly at the requested offset, while a seek
      // accepts any chunk that starts at or before it.
      if (!seek && actualPosition != position) {
        throw new MediaFileIoException("Offset mismatch (" + actualPosition + ")",
            m_locationId, m_fileFormat, position);
      }
      if (seek && actualPosition > position) {
        throw new MediaFileIoException("Offset mismatch (" + actualPosition + ")",
            m_locationId, m_fileFormat, position);
      }
      chunk = new MediaFileReader.MediaFileChunk(actualPosition, payloadMapBuf, packetDataBuf);
    } catch (SQLException e) {
      // Retryable SQL failures get their own subclass so callers can tell them apart from
      // permanent ones.
      if (OwcDbConnectionUtils.isRetryable(e)) {
        throw new MediaFileRetryableException(e, m_locationId, m_fileFormat, position);
      } else {
        throw new MediaFileIoException(e, m_locationId, m_fileFormat, position);
      }
    } finally {
      DbUtil.closeNoError(connection);
      DbUtil.closeNoError(call);
    }
    return chunk;
  }

  @Override
  public MediaFileReader.ExternalPayload get(long locationId, int fileFormat,
      int packetType, int packetId) throws MediaFileIoException {
    OwcMediaTypes mediaType = null;
    // The packet type is compared with each media type's char code. With no match, mediaType stays
    // null and is passed on as is.
    char typeCode = (char) packetType;
    for (OwcMediaTypes type: OwcMediaTypes.values()) {
      if(type.getTypeCode() == typeCode) {
        mediaType = type;
        break;
      }
    }
    
    MediaPacket pkt;
    try {
      pkt = m_payloadCache.getPacket(mediaType, packetId);
    } catch (TranscriptRetryableException e) {
      // Position -1 is used here because the reader replaces it with the stream position through
      // setPosition.
      throw new MediaFileRetryableException(e, m_locationId, m_fileFormat, -1);
    } catch (TranscriptIoException e) {
      throw new MediaFileIoException(e, m_locationId, m_fileFormat, -1);
    } 
    if (pkt == null) {
      return null;
    }
    // The whole packet is exposed, starting at index 0.
    return new MediaFileReader.ExternalPayload(pkt.getData(), 0, pkt.getSize());
  }

  // ********************************
  // *** MediaFileChunkSource impl. ***

  @Override
  public MediaFileReader.MediaFileChunk get(long id, int format, long offset)
      throws MediaFileIoException {
    // id and format are not used; this object's own location and format always apply.
    return readChunk(offset, false);
  }

  @Override
  public MediaFileReader.MediaFileChunk seek(long id, int format, long offset)
      throws MediaFileIoException {
    return readChunk(offset, true);
  }

}
