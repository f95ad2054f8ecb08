/*
 * Marks malformed stored data, such as a bad chunk header or a missing packet, as distinct from
 * access failures.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

public class MediaFileFormatException extends MediaFileIoException {
  private static final long serialVersionUID = 1L;

  public MediaFileFormatException(String text, long locationId, long fileFormat,
      long position) {
    super(text, locationId, fileFormat, position);
  }
}
