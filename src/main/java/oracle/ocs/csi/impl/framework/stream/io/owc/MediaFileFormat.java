package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * Constants of the recording file format.
 * 
 */
public class MediaFileFormat {
  static final int VINTAGE = 1;
  
  // The number of parameters stored for each chunk payload map entry
  static final int MAP_PARAM_COUNT = 6;

  static final int CHUNK_SIZE = 1024*1024; // 1MB
  
  public static final long getOffsetLocator(long offset) {
    // Rounds down to a 1MB boundary, e.g. 3,500,000 becomes 3,145,728.
    return offset & ~(CHUNK_SIZE-1);
  }
}
