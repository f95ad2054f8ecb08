package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.nio.ByteOrder;

/**
 * Iterates over transcript packets
 */
public class TranscriptBufferIterator
{

  /**
   * Each packet starts with three big-endian ints: total size including this header, packet number
   * and timestamp.
   */
  private static final int PACKET_HEADER_SIZE = 12;

  private boolean m_hasData = false;

  private final TranscriptChunkBuffer m_buf;

  private int m_pktSize;

  private int m_pktNumb;

  private int m_pktTime;

  private int m_ofs;

  /**
   * Constructs an iterator over passed packets data
   * @param buf the data to iterate over.
   */
  TranscriptBufferIterator(final TranscriptChunkBuffer buf)
    throws TranscriptIoException
  {
    m_buf = buf;
    m_ofs = 0;
    // The first header is read at once, so a malformed chunk fails when the iterator is created.
    readHeader();
  }
  

  /**
   * Tests if this chunk contains data packets to process
   * @return true if there is more data
   */
  public final boolean hasData()
  {
    return m_hasData;
  }

  /**
   * Moves to the new packet in the chunk.
   * @throws TranscriptIoException error reading packet header
   */
  public void next() throws TranscriptIoException
  {
    // After the last packet, further calls do nothing.
    if (m_hasData)
    {
      // The size field counts the header too, so adding it reaches the next packet's header.
      m_ofs += m_pktSize;
      readHeader();
    }
  }


  /**
   * Returns the timestamp of the current packet
   * @return the timestamp. It does not equal to presentation time.
   */
  public final int getPacketTime()
  {
    return m_pktTime;
  }

  /**
   * Returns the numeric identifier of the current packet.
   * Packet numbers within a single thread are consequent ordered integers.
   * @return the accumulated packet number across a single thread.
   */
  public final int getPacketId()
  {
    return m_pktNumb;
  }

  /**
   * Returns the packet pointed to by the iterator.
   * Always allocates new buffer and copies the packet payload.
   * @return the packet
   */
  public MediaPacket getPacket()
  {
    assert m_hasData;
    assert m_pktSize >= PACKET_HEADER_SIZE;

    // Payload is the stored size minus the 12-byte header; a size of 40 gives 28 bytes.
    final byte[] data = new byte[m_pktSize - PACKET_HEADER_SIZE];

    System.arraycopy(m_buf.m_data, m_ofs + PACKET_HEADER_SIZE, data, 0, m_pktSize - PACKET_HEADER_SIZE);
    final MediaPacket.MediaType packetType;
    
    // Only VOICE becomes audio; every other type, including mouse and terminators, is passed on as
    // video.
    if (m_buf.m_mediaType == OwcMediaTypes.VOICE)
    {
      packetType = MediaPacket.MediaType.AUDIO;
    }
    else
    {
      packetType = MediaPacket.MediaType.VIDEO;
    }
    
    MediaPacket pkt = new MediaPacket(data, packetType, m_pktTime);
    pkt.setRawType(m_buf.m_mediaType);
    pkt.setId(m_pktNumb);
    return pkt;
  }

  /**
   * Reads and validates the header of the packet at the current offset.
   */
  private void readHeader()
    throws TranscriptIoException
  {
    // A null buffer, as after reset(), or an offset exactly at the end ends iteration without
    // error.
    if (m_buf.m_data == null ||
        m_ofs == m_buf.m_data.length)
    {
      m_hasData = false;
      return;
    }
    
    // Fewer than 12 bytes left means a truncated header.
    if (m_ofs + PACKET_HEADER_SIZE > m_buf.m_data.length)
    {
      throw new TranscriptFormatException(
                "Invalid header in the transcript data", m_buf.m_locationId,
                m_buf.m_firstPacketId, m_buf.m_lastPacketId, 0, 0,
                m_buf.m_mediaType, m_ofs);
    }

    m_pktSize = NumberUtils.readInt(m_buf.m_data, m_ofs + 0, ByteOrder.BIG_ENDIAN);
    m_pktNumb = NumberUtils.readInt(m_buf.m_data, m_ofs + 4, ByteOrder.BIG_ENDIAN);
    m_pktTime = NumberUtils.readInt(m_buf.m_data, m_ofs + 8, ByteOrder.BIG_ENDIAN);

    // A size smaller than the header is rejected so the offset always moves forward past the
    // header.
    if (m_pktSize < PACKET_HEADER_SIZE || m_ofs + m_pktSize > m_buf.m_data.length)
    {
      throw new TranscriptFormatException(
                "Invalid header in the transcript data", m_buf.m_locationId,
                m_buf.m_firstPacketId, m_buf.m_lastPacketId, 0, 0,
                m_buf.m_mediaType, m_ofs);
    }

    // The packet number must lie in the chunk's declared range, which the accessor uses to choose
    // the chunk.
    if (m_pktNumb < m_buf.getFirstPacketId() ||
        m_pktNumb > m_buf.getLastPacketId())
    {
      throw new TranscriptFormatException(
                "Mismatched packet number in the transcript data",
                m_buf.m_locationId, m_buf.m_firstPacketId,
                m_buf.m_lastPacketId, 0, 0, m_buf.m_mediaType, m_ofs);
    }

    m_hasData = true;
  }
}
