/*
 * Holds one stored chunk: its absolute start offset, its payload map bytes and its packet data
 * bytes.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

class MediaFileChunk {
    public final long chunkStart;

    public final byte[] payloadMap;

    public final byte[] packetData;

    MediaFileChunk(long _chunkStart, byte[] _payloadMap, byte[] _packetData) {
      chunkStart = _chunkStart;
      payloadMap = _payloadMap;
      packetData = _packetData;
    }
  }
