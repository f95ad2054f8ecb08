package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * An exception to report invalid metadata format
 */
public class TranscriptFormatException extends TranscriptIoException
{
  private static final long serialVersionUID = 1L;

  private final long m_offset;

  private final OwcMediaTypes m_mediaType;

  /**
   * A constructor to create message
   * @param text error message
   * @param mediaType media type of the malformed data
   * @param offset offset of the malformed data
   */
  public TranscriptFormatException(String text, long locationId, long beginPacketId,
                                 long endPacketId, long beginTimestamp,
                                 long endTimestamp,
                                 OwcMediaTypes mediaType, long offset)
  {
    super(text, locationId, beginPacketId, endPacketId, beginTimestamp,
          endTimestamp);
    m_mediaType = mediaType;
    m_offset = offset;
  }

  @Override
  public String getMessage()
  {
    // The text is the message, then location, packet and time ranges, then these two. NONE prints
    // as a NUL character.
    return super.getMessage() + ", media-type = " + m_mediaType.getTypeCode() +
    ", offset = " + m_offset;
  }
}
