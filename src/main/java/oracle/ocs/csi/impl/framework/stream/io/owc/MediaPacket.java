/*
 * Carries one media payload as a byte array with its kind (audio, video or unknown), a reference
 * time set at construction, a settable presentation time, an id, an optional OwcMediaTypes raw
 * type, and three flags: send immediately, keyframe and terminator. Every field but the kind has a
 * public setter. equals and hashCode compare the payload contents and most of the metadata, so
 * packets behave as values in comparisons and in hash collections.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.util.Arrays;

import oracle.csi.CollabId;

public class MediaPacket
{
  /**
   * The payload array is stored and returned by reference, not copied, so writes to it after
   * construction change getSize, equals and hashCode.
   */
  protected byte[] m_data;
  protected MediaType m_type;
  protected int m_pt;
  protected int m_rt;
  protected int m_id;
  protected boolean m_sendImmediatelyFlag;
  protected boolean m_keyframeFlag;
  protected boolean m_terminator;
  private OwcMediaTypes m_rawType;

  public byte[] getData()
  {
    return m_data;
  }

  public void setData(byte[] data)
  {
    m_data = data;
  }

  public MediaType getType()
  {
    return m_type;
  }

  public void setPresentationTime(int pt)
  {
    m_pt = pt;
  }

  public int getPresentationTime()
  {
    return m_pt;
  }

  public int getReferenceTime()
  {
    return m_rt;
  }

  public void setReferenceTime(int rt)
  {
    m_rt = rt;
  }

  public int getSize()
  {
    // A packet without a payload reports size 0 instead of throwing.
    if (m_data != null) {
      return m_data.length;
    }
    return 0;
  }

  public void setImmediateFlag(boolean flag)
  {
    m_sendImmediatelyFlag = flag;
  }

  public boolean isKeyframeFlagSet()
  {
    return m_keyframeFlag;
  }

  public void setKeyframeFlag(boolean flag)
  {
    m_keyframeFlag = flag;
  }

  public boolean isSendImmediateFlagSet()
  {
    return m_sendImmediatelyFlag;
  }

  public void setTerminatorFlag(boolean flag)
  {
    m_terminator = flag;
  }

  public boolean isTerminator()
  {
    return m_terminator;
  }

  public void setId(int id)
  {
    m_id = id;
  }

  public int getId()
  {
    return m_id;
  }

  public enum MediaType
  {
    AUDIO, VIDEO, UNKNOWN
  }

  public
        MediaPacket(byte[] bytes, MediaType mt, int rt)
  {
    // The terminator flag is not set here and stays false until setTerminatorFlag is called.
    m_data = bytes;
    m_type = mt;
    m_rt = rt;
    m_sendImmediatelyFlag = false;
    m_keyframeFlag = false;
  }

  @Deprecated
  public
        MediaPacket(byte[] bytes, MediaType mt, int rt, String recordingName, CollabId recordingFolder)
  {
    m_data = bytes;
    m_type = mt;
    m_rt = rt;
    m_sendImmediatelyFlag = false;
    m_keyframeFlag = false;
  }

  @Deprecated
  public String getRecordingName()
  {
     return null;
  }

  @Deprecated
  public CollabId getRecordingFolder()
  {
    return null;
  }

  public final OwcMediaTypes getRawType()
  {
    return m_rawType;
  }

  public void setRawType(OwcMediaTypes owcMediaType)
  {
    m_rawType = owcMediaType;
  }

  @Override
  public boolean equals(Object obj)
  {
    if(obj == this)
    {
      return true;
    }
    
    if(obj == null || !(obj instanceof MediaPacket))
    {
      return false;
    }
    
    MediaPacket pkt = (MediaPacket)obj;
    // Presentation time and the send-immediately flag are left out of the comparison, so packets
    // that differ only in those are equal. Payloads are compared element by element, and two null
    // payloads match.
    if( m_rt == pkt.m_rt && 
        m_id == pkt.m_id &&
        m_type == pkt.m_type &&
        m_rawType == pkt.m_rawType &&
        m_terminator == pkt.m_terminator &&
        m_keyframeFlag == pkt.m_keyframeFlag ) 
    {
        return Arrays.equals(m_data, pkt.m_data );
    }
    
    return false;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same fields that equals compares, which keeps the two consistent. Because setters
    // change these fields, a packet mutated while in a hash-based collection may no longer be
    // found.
    return 31 * Arrays.hashCode(m_data) + Arrays.hashCode(new Object[] { m_rt, m_id, m_type, m_rawType, m_terminator, m_keyframeFlag });
  }
}
