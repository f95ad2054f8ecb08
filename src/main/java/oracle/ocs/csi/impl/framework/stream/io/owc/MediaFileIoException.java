/*
 * Checked exception for media file reads that records the location id, file format and stream
 * position, and appends all three to the message. The position stays mutable, so a caller that
 * catches the exception can stamp the position it was working at, as MediaFileReader does for
 * packet fetch failures.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

public class MediaFileIoException extends Exception {

  private static final long serialVersionUID = 1L;

  private final long m_locationId;

  private final long m_fileFormat;

  private long m_position;

  public MediaFileIoException(String text, long locationId, long fileFormat,
      long position) {
    super(text);
    m_locationId = locationId;
    m_fileFormat = fileFormat;
    m_position = position;
  }

  public MediaFileIoException(Throwable cause, long locationId, long fileFormat,
      long position) {
    super(cause);
    m_locationId = locationId;
    m_fileFormat = fileFormat;
    m_position = position;
  }

  public void setPosition(long position) { m_position = position; }

  protected String getSpecificInfo() {
    return ("location-id = " + m_locationId) + ", file-format = "
        + m_fileFormat + ", position = " + m_position;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Throwable#getMessage()
   */
  @Override
  public String getMessage() {
    return super.getMessage() + " at: " + getSpecificInfo();
  }
}
