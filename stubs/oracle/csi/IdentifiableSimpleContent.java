// Stand-in for the server's CSI API: an attachment's content description, holding what its setters set.
package oracle.csi;

import java.io.InputStream;
import java.util.Locale;

public class IdentifiableSimpleContent extends Identifiable implements Attachable
{
    private static final long serialVersionUID = 1L;

    private String m_characterEncoding;
    private ContentEncodingType m_contentEncoding;
    private Locale m_contentLanguage;
    private RawString m_name;
    private long m_size;
    private String m_mediaType;
    private byte[] m_contentStreamId;
    private transient InputStream m_contentStream;

    public String getCharacterEncoding()
    {
        return m_characterEncoding;
    }

    public void setCharacterEncoding(String characterEncoding)
    {
        m_characterEncoding = characterEncoding;
    }

    public ContentEncodingType getContentEncoding()
    {
        return m_contentEncoding;
    }

    public void setContentEncoding(ContentEncodingType contentEncoding)
    {
        m_contentEncoding = contentEncoding;
    }

    public Locale getContentLanguage()
    {
        return m_contentLanguage;
    }

    public void setContentLanguage(Locale contentLanguage)
    {
        m_contentLanguage = contentLanguage;
    }

    public RawString getName()
    {
        return m_name;
    }

    public void setName(RawString name)
    {
        m_name = name;
    }

    public long getSize()
    {
        return m_size;
    }

    public void setSize(long size)
    {
        m_size = size;
    }

    public String getMediaType()
    {
        return m_mediaType;
    }

    public void setMediaType(String mediaType)
    {
        m_mediaType = mediaType;
    }

    public byte[] getContentStreamId()
    {
        return m_contentStreamId;
    }

    public void setContentStreamId(byte[] contentStreamId)
    {
        m_contentStreamId = contentStreamId;
    }

    public InputStream getContentStream()
    {
        return m_contentStream;
    }

    public void setContentStream(InputStream contentStream)
    {
        m_contentStream = contentStream;
    }
}
