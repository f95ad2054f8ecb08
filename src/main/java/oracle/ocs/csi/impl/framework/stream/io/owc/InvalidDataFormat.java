/*
 * Checked exception for malformed data that carries the byte offset where parsing failed.
 * getMessage appends that offset, and the inherited getLocalizedMessage returns getMessage, so
 * both messages include it.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

@SuppressWarnings("serial")
public class InvalidDataFormat extends Exception {

  private static final long serialVersionUID = 1L;
  private long m_ofs;

  public InvalidDataFormat(String msg, long ofs) {
      super(msg);
      m_ofs = ofs;
    }

    public long getOffset() { return m_ofs; }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
      return super.getMessage() + " at offset " + m_ofs;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Throwable#getLocalizedMessage()
     */
    @Override
    public String getLocalizedMessage() {
      // TODO: localization
      return super.getLocalizedMessage();
    }
}
