/*
 * Looks up an external packet's payload by location, format, packet type and id.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

interface ExternalPayloadSource {
    ExternalPayload get(long id, int format, int packetType, int packetId)
        throws MediaFileIoException;
  }
