// Stand-in for the server API's updater of one attachment's content and metadata.
package oracle.csi.updaters;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.csi.ContentEncodingType;
import oracle.csi.Eid;
import oracle.csi.RawString;

/**
 * Holds the fields a caller set; a getter of a field never set throws NotSetException.
 */
public class IdentifiableSimpleContentUpdater
{
    private Eid m_eid;
    private final Map<String, Object> m_fields = new HashMap<String, Object>();

    public IdentifiableSimpleContentUpdater(Eid eid)
    {
        m_eid = eid;
    }

    public Eid getEid()
    {
        return m_eid;
    }

    private Object get(String field) throws NotSetException
    {
        if (!m_fields.containsKey(field))
        {
            throw new NotSetException(field);
        }
        return m_fields.get(field);
    }

    public byte[] getContentStreamId() throws NotSetException
    {
        return (byte[])get("contentStreamId");
    }

    public void setContentStreamId(byte[] streamId)
    {
        m_fields.put("contentStreamId", streamId);
    }

    public String getMediaType() throws NotSetException
    {
        return (String)get("mediaType");
    }

    public void setMediaType(String mediaType)
    {
        m_fields.put("mediaType", mediaType);
    }

    public ContentEncodingType getContentEncoding() throws NotSetException
    {
        return (ContentEncodingType)get("contentEncoding");
    }

    public void setContentEncoding(ContentEncodingType contentEncoding)
    {
        m_fields.put("contentEncoding", contentEncoding);
    }

    public String getCharacterEncoding() throws NotSetException
    {
        return (String)get("characterEncoding");
    }

    public void setCharacterEncoding(String characterEncoding)
    {
        m_fields.put("characterEncoding", characterEncoding);
    }

    public Locale getContentLanguage() throws NotSetException
    {
        return (Locale)get("contentLanguage");
    }

    public void setContentLanguage(Locale contentLanguage)
    {
        m_fields.put("contentLanguage", contentLanguage);
    }

    public RawString getName() throws NotSetException
    {
        return (RawString)get("name");
    }

    public void setName(RawString name)
    {
        m_fields.put("name", name);
    }
}
