/*
 * Presents a media transcript stored as consecutive chunks as one flat byte stream, with
 * sequential read, seek and skip. Each chunk carries a payload map and packet data. Stretches
 * named by map entries are copied from external packets fetched through the ExternalPayloadSource,
 * and the gaps between them come from the chunk's own packet data, in order. Chunks come from the
 * MediaFileChunkSource, either by exact start offset when reading on or by containing offset when
 * seeking. read and seek snapshot every cursor field first and restore them if a
 * MediaFileIoException escapes, so a failed call leaves the position unchanged.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.nio.ByteOrder;

/**
 * Media file reader provides ability to read/navigate transcript files in
 * linear and random access modes. <code>MediaFileReader</code> hides media
 * transcript file format details: that is the client sees the stream returned
 * by <code>read</code> method as a single portion of bytes despite the payload
 * data can be stored in several BLOB objects.
 * 
 */
public class MediaFileReader {

  /**
   * Within buf[ofs..ofs+len) lies the packet payload that map entries index into through their
   * packet offset.
   */
  static public class ExternalPayload {
    public final byte[] buf;

    public final int ofs;

    public final int len;

    ExternalPayload(byte[] _buf, int _ofs, int _len) {
      buf = _buf;
      ofs = _ofs;
      len = _len;
    }
  }

  /**
   * chunkStart is the absolute stream offset; payloadMap is an 8-byte header followed by map
   * entries; packetData holds only the gap bytes.
   */
  static public class MediaFileChunk {
    public final long chunkStart;

    public final byte[] payloadMap;

    public final byte[] packetData;

    MediaFileChunk(long _chunkStart, byte[] _payloadMap, byte[] _packetData) {
      chunkStart = _chunkStart;
      payloadMap = _payloadMap;
      packetData = _packetData;
    }
  }

  /**
   * Returns null when the packet does not exist, which the reader reports as a format error.
   */
  public static interface ExternalPayloadSource {
    ExternalPayload get(long id, int format, int packetType,
        int packetId) throws MediaFileIoException;
  }

  /**
   * get must return the chunk starting exactly at offset, or the reader rejects it as
   * non-continuous; seek returns one starting at or before offset. Null from get means end of
   * data, and null from seek means not found.
   */
  public static interface MediaFileChunkSource {
    MediaFileChunk get(long id, int format, long offset)
        throws MediaFileIoException;

    MediaFileChunk seek(long id, int format, long offset)
        throws MediaFileIoException;
  }

  private final long m_locationId;
  private final int m_fileFormat;

  /**
   * Absolute stream offset of the next byte to return, kept within the current chunk's bounds.
   */
  private long m_position;
  /**
   * Current chunk spans [m_chunkStart, m_chunkEnd); both start at 0, so the first read or seek
   * fetches a chunk.
   */
  private long m_chunkStart;
  private long m_chunkEnd;
  /**
   * Gap bytes of the current chunk laid end to end; m_packetPos is the index of the next one to
   * return.
   */
  private byte[] m_packetBuf;
  private int m_packetPos;

  private final PayloadMapReader m_mapReader;
  /**
   * Index of the map entry after the current payload; m_payloadPos and m_payloadLen give that
   * payload's chunk-relative start and length, and m_payloadOfs its start inside the external
   * packet.
   */
  private int m_mapIndex;
  private int m_payloadPos;
  private ExternalPayload m_externalPayload;
  private int m_payloadLen;
  private int m_payloadOfs;
  /**
   * Type and number of the packet in m_externalPayload, so consecutive entries sharing a packet
   * skip a refetch; -1 means none is cached.
   */
  private int m_payloadPacketType;
  private int m_payloadPacketNumb;

  private final ExternalPayloadSource m_ps;
  private final MediaFileChunkSource m_cs;

  /**
   * Snapshot of every cursor field plus the map reader's own state; one instance is reused, so
   * only one save can be pending at a time.
   */
  private class SavedState {
    private long m_position;
    private long m_chunkStart;
    private long m_chunkEnd;
    private byte[] m_packetBuf;
    private int m_packetPos;

    private int m_mapIndex;
    private int m_payloadPos;
    private ExternalPayload m_externalPayload;
    private int m_payloadLen;
    private int m_payloadOfs;
    private int m_payloadPacketType;
    private int m_payloadPacketNumb;

    private PayloadMapReader.SavedState m_payloadMap =
        new PayloadMapReader.SavedState();
  }

  private SavedState m_savedState = new SavedState();

  /**
   * ps supplies external packets and cs supplies chunks; nothing is fetched until the first read
   * or seek.
   */
  public MediaFileReader(long locationId, int fileFormat,
      ExternalPayloadSource ps, MediaFileChunkSource cs) {
    // Only the first five fields of each entry are used: position, packet type, packet number,
    // packet offset and length.
    m_mapReader = new PayloadMapReader(MediaFileFormat.MAP_PARAM_COUNT);
    m_locationId = locationId;
    m_fileFormat = fileFormat;
    m_ps = ps;
    m_cs = cs;
    reset();
  }

  private void reset() {
    m_payloadPacketType = -1;
    m_payloadPacketNumb = -1;
  }

  /**
   * Copies references only; this class never writes into chunk or packet arrays, so restoring the
   * references undoes a failed call.
   */
  private void saveState() {
    m_savedState.m_position = m_position;
    m_savedState.m_chunkStart = m_chunkStart;
    m_savedState.m_chunkEnd = m_chunkEnd;
    m_savedState.m_packetBuf = m_packetBuf;
    m_savedState.m_packetPos = m_packetPos;

    m_savedState.m_mapIndex = m_mapIndex;
    m_savedState.m_payloadPos = m_payloadPos;
    m_savedState.m_externalPayload = m_externalPayload;
    m_savedState.m_payloadLen = m_payloadLen;
    m_savedState.m_payloadOfs = m_payloadOfs;
    m_savedState.m_payloadPacketType = m_payloadPacketType;
    m_savedState.m_payloadPacketNumb = m_payloadPacketNumb;

    m_mapReader.saveState(m_savedState.m_payloadMap);
  }

  private void recoverState() {
    m_position = m_savedState.m_position;
    m_chunkStart = m_savedState.m_chunkStart;
    m_chunkEnd = m_savedState.m_chunkEnd;
    m_packetBuf = m_savedState.m_packetBuf;
    m_packetPos = m_savedState.m_packetPos;

    m_mapIndex = m_savedState.m_mapIndex;
    m_payloadPos = m_savedState.m_payloadPos;
    m_externalPayload = m_savedState.m_externalPayload;
    m_payloadLen = m_savedState.m_payloadLen;
    m_payloadOfs = m_savedState.m_payloadOfs;
    m_payloadPacketType = m_savedState.m_payloadPacketType;
    m_payloadPacketNumb = m_savedState.m_payloadPacketNumb;

    m_mapReader.recoverState(m_savedState.m_payloadMap);
  }

  /**
   * Alternates between gap bytes and payload bytes until len bytes are copied or the source
   * reports end of data, returning -1 only if nothing was copied. Example: a 100-byte chunk at 0
   * with one entry at 10, length 20, yields packetBuf[0..10), then 20 packet bytes from
   * m_payloadOfs, then packetBuf[10..80) once gotoNextPayload turns the chunk end into an empty
   * final payload.
   */
  public int read(byte[] buf, int ofs, int len) throws MediaFileIoException {
    saveState();
    int filled = 0;
    try {
      while (filled < len) {
        // Reaching the chunk end, including the initial 0 == 0 state, loads the next chunk.
        if (m_position == m_chunkEnd) {
          boolean eof = loadNextChunk();
          if (eof)
            return filled == 0 ? -1 : filled;
          assert m_position == m_chunkStart;
          assert m_packetPos == 0;
        }
        // Chunk-relative position; anything before m_payloadPos is gap served from m_packetBuf.
        int offset = (int) (m_position - m_chunkStart);
        if (offset < m_payloadPos) {
          int to_copy = m_payloadPos - offset;
          if (to_copy > len - filled)
            to_copy = len - filled;
          System.arraycopy(m_packetBuf, m_packetPos, buf, ofs + filled,
              to_copy);
          m_packetPos += to_copy;
          m_position += to_copy;
          filled += to_copy;
          continue;
        }
        // Payload bytes come from the external packet, so m_packetPos does not move here.
        int offsetInPayload = offset - m_payloadPos;
        if (offsetInPayload < m_payloadLen) {
          int to_copy = m_payloadLen - offsetInPayload;
          if (to_copy > len - filled)
            to_copy = len - filled;
          int fullOffset = m_externalPayload.ofs + m_payloadOfs + offsetInPayload;
          System.arraycopy(m_externalPayload.buf, fullOffset, buf, ofs + filled,
              to_copy);
          m_position += to_copy;
          filled += to_copy;
          continue;
        }
        // Past the payload, so advance to the next entry or to the empty pseudo-payload at the
        // chunk end.
        assert offset == m_payloadPos + m_payloadLen;
        gotoNextPayload();
      }
      return filled;
    } catch (MediaFileIoException e) {
      recoverState();
      throw e;
    }
  }

  /**
   * Fetches the chunk that starts at the current chunk end and returns true on end of data; a
   * chunk starting elsewhere would leave a hole or overlap in the stream.
   */
  private boolean loadNextChunk() throws MediaFileIoException {
    MediaFileChunk ch = m_cs.get(m_locationId, m_fileFormat, m_chunkEnd);
    if (ch == null)
      return true;

    if (ch.chunkStart != m_chunkEnd) {
      throw new MediaFileFormatException(
          "Media file chunks are not continuous", m_locationId, m_fileFormat,
          m_chunkEnd);
    }
    initChunk(ch);
    gotoNextPayload();
    return false;
  }

  private void initChunk(MediaFileChunk ch) throws MediaFileIoException {
    m_chunkStart = ch.chunkStart;
    // Header layout is a big-endian format version accepted in 1..VINTAGE, then a big-endian chunk
    // length in stream bytes, then the map entries.
    if (ch.payloadMap.length < 8) {
      throw new MediaFileFormatException("Payload size is too small",
          m_locationId, m_fileFormat, m_chunkEnd);
    }
    final int vintage =
        NumberUtils.readInt(ch.payloadMap, 0, ByteOrder.BIG_ENDIAN);
    if (vintage > MediaFileFormat.VINTAGE || vintage <= 0) {
      throw new MediaFileFormatException("Unknown format version",
          m_locationId, m_fileFormat, m_chunkEnd);
    }
    final int length =
        NumberUtils.readInt(ch.payloadMap, 4, ByteOrder.BIG_ENDIAN);
    // The length counts gap and payload bytes together, so it is larger than packetData whenever
    // the chunk has payloads.
    m_chunkEnd = ch.chunkStart + length;
    try {
      m_mapReader.setData(ch.payloadMap, 8, ch.payloadMap.length - 8);
    } catch (InvalidDataFormat e) {
      throw new MediaFileIoException(e, m_locationId, m_fileFormat, m_chunkEnd);
    }
    m_mapIndex = 0;
    // The caller then positions the payload fields, through gotoNextPayload or seekTo.
    m_packetBuf = ch.packetData;
    m_packetPos = 0;
  }

  private void gotoNextPayload() throws MediaFileIoException {
    /**
     * There are two cases here that depends on the mapIndex state:
     * 
     * 1) mapIndex < mapReader.getLength() -- this is the general case when
     * currently we are at the start of some payload (the end of the previous one)
     * or somewhere inside the chunk in which gaps between the consecutive
     * payloads are represented by the "artificial zero-length payloads".
     * 
     * 2) mapIndex == mapReader.getLength() -- this is the last payload in the
     * current chunk and we are in the gap between this payload and the end of
     * this chunk that is represented by the "artificial zero-length payload".
     */
    if (m_mapIndex == m_mapReader.getLength()) {
      // Empty pseudo-payload at the chunk end, so read serves the trailing gap from m_packetBuf
      // until m_position reaches m_chunkEnd.
      m_payloadPos = (int) (m_chunkEnd - m_chunkStart);
      m_payloadLen = 0;
    } else {
      m_payloadPos = m_mapReader.at(m_mapIndex, 0);
      int packetType = m_mapReader.at(m_mapIndex, 1);
      int packetNumb = m_mapReader.at(m_mapIndex, 2);
      m_payloadOfs = m_mapReader.at(m_mapIndex, 3);
      m_payloadLen = m_mapReader.at(m_mapIndex, 4);
      doLoadExternalPayload(packetType, packetNumb, m_chunkStart + m_payloadPos);
      assert m_externalPayload.buf.length - m_externalPayload.ofs >= m_externalPayload.len;
      assert m_externalPayload.len >= m_payloadLen;
      // The index is left pointing past the loaded entry, the same convention seekTo follows.
      ++m_mapIndex;
    }
  }

  /**
   * Fetches only when the type or number differs from the cached packet; a source failure is
   * rethrown with pos as its position, and a missing packet becomes a format error.
   */
  private void doLoadExternalPayload(int packetType, int packetNumb, long pos)
      throws MediaFileIoException {
    if (packetType != m_payloadPacketType || packetNumb != m_payloadPacketNumb
        || m_externalPayload == null) {
      try {
        m_externalPayload =
            m_ps.get(m_locationId, m_fileFormat, packetType, packetNumb);
      } catch (MediaFileIoException e) {
        e.setPosition(pos);
        throw e;
      }
      if (m_externalPayload == null) {
        throw new MediaFileFormatException("Payload packet (type = "
            + packetType + ", id = " + packetNumb + ")not found",
            m_locationId, m_fileFormat, m_chunkEnd);
      }
      m_payloadPacketType = packetType;
      m_payloadPacketNumb = packetNumb;
    }
  }

  /**
   * A position inside the current chunk reuses it; otherwise the chunk source supplies the chunk
   * holding the position. A chunk starting after the position is an internal error, and a position
   * past that chunk's end is clamped to it, so the next read moves on to the following chunk.
   */
  public void seek(long position) throws MediaFileIoException {
    saveState();

    try {
      if (position < m_chunkStart || position >= m_chunkEnd) {
        MediaFileChunk ch = m_cs.seek(m_locationId, m_fileFormat, position);
        if (ch == null) {
          throw new MediaFileIoException("File not found", m_locationId,
              m_fileFormat, position);
        }
        initChunk(ch);
        if (m_chunkStart > position)
          throw new MediaFileIoException("Internal error", m_locationId,
              m_fileFormat, position);
        if (position > m_chunkEnd)
          position = m_chunkEnd;
      }
      seekTo(position);
    } catch (MediaFileIoException e) {
      recoverState();
      throw e;
    }
  }

  /**
   * Rebuilds m_packetPos by walking entries from the chunk start, with p as the chunk-relative end
   * of what has been counted; gaps add to m_packetPos, payloads do not. Example, chunk at 0 with
   * one entry at 10, length 20: pos 15 stops inside the payload with m_packetPos 10, while pos 50
   * passes the payload (p = 30) into the trailing gap, giving m_packetPos 10 + 20 = 30.
   */
  private void seekTo(long pos) throws MediaFileIoException {
    if (pos < m_chunkStart && pos >= m_chunkEnd)
      throw new IllegalStateException();

    m_packetPos = 0;
    m_mapIndex = 0;
    int p = 0;
    while (true) {
      // No entries left, so pos is in the trailing gap, represented as in gotoNextPayload.
      if (m_mapIndex == m_mapReader.getLength()) {
        m_payloadPos = (int) (m_chunkEnd - m_chunkStart);
        m_payloadLen = 0;
        m_packetPos += pos - m_chunkStart - p;
        m_position = pos;
        return;
      }
      m_payloadPos = m_mapReader.at(m_mapIndex, 0);
      int packetType = m_mapReader.at(m_mapIndex, 1);
      int packetNumb = m_mapReader.at(m_mapIndex, 2);
      m_payloadOfs = m_mapReader.at(m_mapIndex, 3);
      m_payloadLen = m_mapReader.at(m_mapIndex, 4);
      ++m_mapIndex;

      boolean stop = false;
      // pos lies in the gap before this entry, so only gap bytes up to pos count.
      if (pos < m_payloadPos + m_chunkStart) {
        m_packetPos += pos - m_chunkStart - p;
        stop = true;
      } else {
        m_packetPos += m_payloadPos - p;
        p = m_payloadPos;
      }
      // pos lies inside this payload or in the gap before it; either way this entry becomes
      // current.
      if (pos < m_payloadPos + m_chunkStart + m_payloadLen) {
        stop = true;
      } else {
        p = m_payloadPos + m_payloadLen;
      }
      if (stop) {
        doLoadExternalPayload(packetType, packetNumb, pos);
        m_position = pos;
        return;
      }
    }
  }

  /**
   * Counts bytes left in the current chunk only, not in the whole stream; this is 0 before the
   * first chunk is loaded.
   */
  public int available() {
    return (int) (m_chunkEnd - m_position);
  }

  /**
   * Returns the distance actually moved, which is less than n when seek clamps to a chunk end.
   * Example: at 0 with n = 150 and a final chunk ending at 120, seek lands on 120 and 150 - (150 -
   * 120) = 120 is returned.
   */
  public long skip(long n) throws MediaFileIoException {
    long newPosition = m_position + n;
    seek(newPosition);
    return n - (newPosition - m_position);
  }

  public long getPosition() { return m_position; }
}
