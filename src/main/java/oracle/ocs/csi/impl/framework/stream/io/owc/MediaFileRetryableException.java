/*
 * Wraps a failure the data source judged transient, so callers can retry rather than treat it as
 * fatal.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

public class MediaFileRetryableException extends MediaFileIoException {
  private static final long serialVersionUID = 1L;

  public MediaFileRetryableException(Throwable cause, long locationId,
      long fileFormat, long position) {
    super(cause, locationId, fileFormat, position);
  }
}
