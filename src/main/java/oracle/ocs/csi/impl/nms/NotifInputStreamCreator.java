package oracle.ocs.csi.impl.nms;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

import oracle.ocs.service.InputStreamCreator;

/**
 * Creates input streams over a copied byte array.
 */
public class NotifInputStreamCreator implements InputStreamCreator, Serializable
{
  private byte[] m_content;

  public NotifInputStreamCreator(byte[] content)
  {
    setContent(content);
  }// ctor



  /* (non-Javadoc)
   * @see oracle.ocs.service.InputStreamCreator#getInputStream(long)
   */
  @Override
  public InputStream getInputStream(long position)
  {
    // The stream covers bytes from position to the end of the copy. Position is cast to int.
    return new ByteArrayInputStream(m_content, (int)position, (int)(m_content.length - position));
  }


  /**
   * Returns the held array itself, so a caller's changes show up in later streams.
   */
  public byte[] getContent()
  {
    return m_content;
  }//getContent


  /**
   * Null content throws NullPointerException on its length.
   */
  public void setContent(byte [] content)
  {
    // deep clone 
    m_content = new byte[content.length];
    System.arraycopy(content, 0, m_content, 0, content.length);
  }//setContent


}//class NotifInputStreamCreator
