package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * An instance of this class contains parsed packets in a transcript chunk
 * Packet iterator is exposed to access the buffer content
 */
public class TranscriptChunkBuffer
{

  final OwcMediaTypes m_mediaType;

  final long m_firstPacketId;

  final long m_lastPacketId;

  final long m_locationId;

  /**
   * Not final because reset() clears it; iterators made afterwards report no data.
   */
  byte[] m_data;

  /**
   * Constructs a new buffer.
   * It caches the transcript data and provides iteration the data on packet 
   * basis
   * @param mediaType media type of the packets in the chunk
   * @param blobData transcript data blob
   * @param locationId location id of the transcript
   * @param firstPacketId expected position of first packet in the chunk
   * @param lastPacketId expected position of last packet in the chunk
   */
  public TranscriptChunkBuffer(final OwcMediaTypes mediaType,
                               final byte[] blobData, long firstPacketId,
                               long lastPacketId, long locationId)
      throws TranscriptIoException
  {
    // The id range is not checked against the blob here; each packet number is checked against it
    // during iteration.
    m_firstPacketId = firstPacketId;
    m_lastPacketId = lastPacketId;

    m_locationId = locationId;
    m_mediaType = mediaType;
    m_data = blobData;
  }

  /**
   * Returns a new packet chunk iterator
   */
  public TranscriptBufferIterator getIterator() throws TranscriptIoException
  {
    // Each call starts at offset 0; iterators over one buffer do not share position.
    return new TranscriptBufferIterator(this);
  }

  /**
   * Clear reference to the transcript data
   */
  public void reset()
  {
    m_data = null;
  }

  /**
   * Returns the media type for the packets in the chunk.
   * @return the media type
   */
  public final OwcMediaTypes getType()
  {
    return m_mediaType;
  }

  /**
   * Gets id of the first packet in this chunk
   */
  public final long getFirstPacketId()
  {
    return m_firstPacketId;
  }

  /**
   * Gets id of the last packet in this chunk
   */
  public final long getLastPacketId()
  {
    return m_lastPacketId;
  }
}
