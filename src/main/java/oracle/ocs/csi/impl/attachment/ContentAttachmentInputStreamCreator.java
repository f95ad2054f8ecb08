package oracle.ocs.csi.impl.attachment;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.SQLException;

import javax.sql.DataSource;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CsiRuntimeException;
import oracle.csi.OperationContextId;
import oracle.csi.StreamId;
import oracle.ocs.csi.impl.framework.stream.io.DbInputStream;
import oracle.ocs.csi.impl.framework.stream.io.DbInputStreamFactory;
import oracle.ocs.cspi.controls.OcsStreamUtils;
import oracle.ocs.cspi.util.AffinityMode;
import oracle.ocs.service.InputStreamCreator;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * InputStreamCreator used by attachment store DB implementation. Implements .reset() by keeping
 * InputStreams in memory
 */

public class ContentAttachmentInputStreamCreator implements InputStreamCreator, Serializable
{

    /**
     * @param cid Collab ID
     * @param streamId to get content from
     */
    public ContentAttachmentInputStreamCreator(CollabId cid, StreamId streamId)
    {
        m_streamId = streamId;
        m_collabId = cid;
    }

    /**
     * Returns an Input Stream for particular streamId, if input stream was partially consumed
     * returns a stream from particular position
     */
    public InputStream getInputStream(long position)
    {
        // The cache key is this creator's own context id, so repeated calls on one instance share
        // one stream. A miss (first call, LRU eviction, or after close) opens a new stream and
        // caches it.
        FilterInputStream is = ContentAttachmentStreamCache.getInputStream(m_contextId);
        if (is == null)
            is = recreateInputStream();
        try
        {
            // Rewinds before skipping, so position counts from where reset() returns the stream
            // rather than from wherever an earlier reader stopped.
            is.reset();
            is.skip(position);
            return is;
        }
        catch (IOException ioe)
        {
            // This method declares no checked exceptions, so I/O failures surface as
            // CsiRuntimeException.
            throw new CsiRuntimeException(ioe);
        }
    }


    private FilterInputStream createInputStream()
    {
        try
        {
            DbInputStream is = DbInputStreamFactory.getInstance().getDefaultDbInputStream(m_collabId, m_streamId,
                                                                                          "WS_ATTACHMENT_STREAM_V",
                                                                                          "STREAMDATA", "STREAMID",
                                                                                          "EID");
            is.setDataSource(getDataSource());
            //the cache context id lets close() drop this stream from the cache
            is.setCacheContextId(m_contextId);
            FilterInputStream fis = new FilterInputStream(is)
            {
                // Closing evicts this creator's cache entry and closes the wrapped stream. The next
                // getInputStream call on the same creator then opens a new DbInputStream.
                public void close() throws IOException
                {
                    // The id is read back from the wrapped stream. When none was set there is
                    // nothing to evict.
                    try
                    {
                        OperationContextId cacheContextId = ((DbInputStream)in).getCacheContextId();
                        if (cacheContextId != null)
                        {
                            ContentAttachmentStreamCache.removeInputStream(cacheContextId);
                        }
                    }
                    finally
                    {
                        in.close();
                    }
                }

            };
            return fis;
        }
        catch (SQLException ce)
        {
            throw new CsiRuntimeException(ce);
        }
    }


    private FilterInputStream recreateInputStream()
    {
        FilterInputStream is = createInputStream();
        // Stored under m_contextId, the same key that close() later removes.
        ContentAttachmentStreamCache.putInputStream(m_contextId, is);
        return is;
    }

    private DataSource getDataSource()
    {
        try
        {
            // Any failure in the lookup, checked or unchecked, becomes a CsiRuntimeException.
            return ServiceLocatorHelper.load().getDataSource("beehive_datasource");
        }
        catch (Exception e)
        {
            throw new CsiRuntimeException(e);
        }
    }

    private StreamId m_streamId;

    /**
     * Set once per instance and final, so the cache slot for this creator never changes.
     */
    private final OperationContextId m_contextId =
        OcsStreamUtils.getInstance().generateOperationContextId(AffinityMode.HARD_AFFINITY,
                                                                BOM_TYPE_ATTACHMENT);

    private final CollabId m_collabId;

    /**
     * Static, so it is initialized at class load, before m_contextId's initializer reads it, even
     * though it is declared later.
     */
    private static final BomTypeId BOM_TYPE_ATTACHMENT = BomTypeId.lookup("smct");
}
