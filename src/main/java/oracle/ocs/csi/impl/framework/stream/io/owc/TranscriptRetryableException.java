/*
 * Reports a transcript database failure whose SQL error code OwcDbConnectionUtils.isRetryable
 * accepts, so catch blocks can tell it apart from other TranscriptIoException failures.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * An exception to report retryable database conditions
 *
 */
public class TranscriptRetryableException extends TranscriptIoException
{
  private static final long serialVersionUID = 1L;

  public TranscriptRetryableException(Exception cause, long locationId,
                                      long beginPacketId, long endPacketId,
                                      long beginTimestamp, long endTimestamp)
  {
    super(cause, locationId, beginPacketId, endPacketId, beginTimestamp,
          endTimestamp);
  }
}
