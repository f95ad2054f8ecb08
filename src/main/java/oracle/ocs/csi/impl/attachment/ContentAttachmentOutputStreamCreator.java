/*
 * Hands out a database-backed output stream for one stream id within one operation context. It
 * reuses a stream already open in ContentAttachmentStreamCache for that context and stream id, or
 * else creates a DbOutputStream on the attachment view and registers it under the context. The
 * returned wrapper's close flushes and closes the database stream and then removes its cache
 * entry, so callers are expected to close it.
 */
package oracle.ocs.csi.impl.attachment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.SQLException;

import javax.sql.DataSource;

import oracle.csi.CollabId;
import oracle.csi.CsiRuntimeException;
import oracle.csi.OperationContextId;
import oracle.csi.StreamId;
import oracle.ocs.csi.impl.framework.stream.io.DbOutputStream;
import oracle.ocs.csi.impl.framework.stream.io.FilterOutputStream;
import oracle.ocs.service.OutputStreamCreator;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * OutputStreamCreator used by attachment store DB implementation.
 */


public class ContentAttachmentOutputStreamCreator implements OutputStreamCreator, Serializable
{

    public ContentAttachmentOutputStreamCreator(OperationContextId contextId, CollabId cid, StreamId streamId)
    {
        m_contextId = contextId;
        m_streamId = streamId;
        m_collabId = cid;
    }

    /**
     * The lookup matches on both the context and the stream id, so several creators sharing one
     * context each get their own stream; a miss creates and caches a new one.
     */
    public OutputStream getOutputStream()
    {

        FilterOutputStream os = ContentAttachmentStreamCache.getOutputStream(m_contextId, m_streamId);
        if (os == null)
            os = recreateOutputStream();
        return os;
    }


    private FilterOutputStream createOutputStream()
    {
        try
        {
            DbOutputStream os =
                new DbOutputStream(m_contextId, m_collabId, m_streamId, getDataSource(),
                                   "WS_ATTACHMENT_STREAM_V", "STREAMDATA",
                                   "STREAMID", "EID", true);

            // Close flushes before closing, and the cache removal sits in finally so the entry is
            // dropped even when flush or close throws; that exception still propagates to the
            // caller.
            FilterOutputStream fos = new FilterOutputStream(os)
            {
                public void close() throws IOException
                {
                    DbOutputStream dos = (DbOutputStream)out;
                    OperationContextId cacheContextId = dos.getOpCtxId();

                    try
                    {
                        dos.flush();
                        dos.close();
                    }
                    finally
                    {
                        // With no context id the cache is left alone; when the stream reports no
                        // stream id, every output stream cached for the context is dropped, not
                        // just this one.
                        if (cacheContextId != null)
                        {
                            StreamId sid = dos.getStreamId();
                            if (sid != null)
                                ContentAttachmentStreamCache.removeOutputStream(cacheContextId, dos.getStreamId());
                            else
                                ContentAttachmentStreamCache.removeOutputStreams(cacheContextId);
                        }
                    }
                }
            };

            return fos;
        }
        catch (SQLException ce)
        {
            // A SQLException from building the DbOutputStream is rethrown unchecked as
            // CsiRuntimeException.
            throw new CsiRuntimeException(ce);
        }
    }


    /**
     * The stream is appended to the context's list, so a second stream id under the same context
     * sits beside the first rather than replacing it.
     */
    private FilterOutputStream recreateOutputStream()
    {
        FilterOutputStream os = createOutputStream();
        ContentAttachmentStreamCache.addOutputStream(m_contextId, os);
        return os;
    }


    private DataSource getDataSource()
    {
        try
        {
            // Any failure in the service lookup is rethrown as CsiRuntimeException.
            return ServiceLocatorHelper.load().getDataSource("beehive_datasource");
        }
        catch (Exception e)
        {
            throw new CsiRuntimeException(e);
        }
    }


    private StreamId m_streamId;
    private final OperationContextId m_contextId;
    private final CollabId m_collabId;
}
