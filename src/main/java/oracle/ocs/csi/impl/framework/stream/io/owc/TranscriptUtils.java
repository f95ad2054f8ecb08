/*
 * Changes a media packet's data according to its raw type. Both screen types set the first byte to
 * 0x24 if it was zero and to 0x25 otherwise, and both mouse types set it to 0x26 or 0x27 the same
 * way. Voice drops its first 12 bytes behind a new zero byte, and other types are untouched.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

class TranscriptUtils
{
  static final void setFirstPacketByte(MediaPacket packet)
  {
    byte[] packetData      = packet.getData();
    OwcMediaTypes mediaType = packet.getRawType();

    // This read comes before any type check, so an empty data array throws for every type.
    boolean firstByteIsZero = (packetData[0] == 0x00);

    if (mediaType == OwcMediaTypes.APPSHARING_SCREEN_KEYFRAME || mediaType == OwcMediaTypes.APPSHARING_SCREEN)
    {
      packetData[0] = (byte) (firstByteIsZero ? 0x24 : 0x25);
    }
    else if (mediaType == OwcMediaTypes.APPSHARING_MOUSE_KEYFRAME || mediaType == OwcMediaTypes.APPSHARING_MOUSE)
    {
      packetData[0] = (byte) (firstByteIsZero ? 0x26 : 0x27);
    }
    else if (mediaType == OwcMediaTypes.VOICE)
    {
      // For voice, remove rtp headers for consumption.
      byte[] dataBytes = new byte[(1 + packetData.length - 12)];

      dataBytes[0] = 0x00;
      // For example, 20 bytes in give 9 bytes out: the zero byte followed by bytes 12 to 19.
      System.arraycopy(packetData, 12, dataBytes, 1, packetData.length - 12);
      packet.setData(dataBytes);
    }
  }
}
