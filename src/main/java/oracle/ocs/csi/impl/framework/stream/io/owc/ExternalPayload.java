/*
 * Holds a byte-array slice, buf[ofs..ofs+len), as one external packet's payload.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

class ExternalPayload {
    public final byte[] buf;

    public final int ofs;

    public final int len;

    ExternalPayload(byte[] _buf, int _ofs, int _len) {
      buf = _buf;
      ofs = _ofs;
      len = _len;
    }
  }
