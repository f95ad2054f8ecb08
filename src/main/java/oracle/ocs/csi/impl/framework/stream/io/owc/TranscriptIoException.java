package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 *
 * Thrown by various components of transcript protocol, e.g. 
 * insufficient resources, illegal states, timeouts, file format, etc.
 */
public class TranscriptIoException extends Exception
{

  /**
   * Use serialVersionUID for interoperability.
   */
  private static final long serialVersionUID = 1L;

  private final long m_locationId;

  private final long m_beginPacketId;

  private final long m_endPacketId;

  private final long m_beginTimestamp;

  private final long m_endTimestamp;

  /**
   * A parametrized constructor.
   * @param text error message
   */
  public TranscriptIoException(String text, long locationId,
                               long beginPacketId, long endPacketId,
                               long beginTimestamp, long endTimestamp)
  {
    // Callers pass -1 for unknown timestamps and 0 for format errors; neither value is interpreted
    // here.
    super(text);
    m_beginPacketId = beginPacketId;
    m_endPacketId = endPacketId;
    m_beginTimestamp = beginTimestamp;
    m_endTimestamp = endTimestamp;
    m_locationId = locationId;
  }

  /**
   * A parametrized constructor
   * @param cause exception to report
   * @param beginPacketId id of the first packet in the range
   * @param endPacketId id of the last packet in the range
   * @param beginTimestamp start timestamp of the packet range
   * @param endTimestamp end timestamp of the packet range
   */
  public TranscriptIoException(Exception cause, long locationId,
                               long beginPacketId, long endPacketId,
                               long beginTimestamp, long endTimestamp)
  {
    // With only a cause, Exception takes the cause's toString() as the message, which getMessage()
    // then extends.
    super(cause);
    m_beginPacketId = beginPacketId;
    m_endPacketId = endPacketId;
    m_beginTimestamp = beginTimestamp;
    m_endTimestamp = endTimestamp;
    m_locationId = locationId;
  }

  /**
   * getMessage() appends this after " at: ".
   */
  protected String getSpecificInfo()
  {
    return "location-id = " + m_locationId + ", packet-id range = [" +
    m_beginPacketId + ":" + m_endPacketId + "]" + ", timestamp range = [" +
    m_beginTimestamp + ":" + m_endTimestamp + "]";
  }

  @Override
  public String getMessage()
  {
    // A null message prints as "null" before the appended info.
    return super.getMessage() + " at: " + getSpecificInfo();
  }
}
