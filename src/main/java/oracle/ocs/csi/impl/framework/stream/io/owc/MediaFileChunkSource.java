/*
 * Supplies chunks by location and format, either starting exactly at an offset or found by
 * seeking.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

interface MediaFileChunkSource {
    MediaFileChunk get(long id, int format, long offset)
        throws MediaFileIoException;

    MediaFileChunk seek(long id, int format, long offset)
        throws MediaFileIoException;
  }
