/*
 * Integration tests for attachment content streams. The input stream creator reuses its open
 * stream for a later position and opens a new one once that stream is closed. Output stream
 * creators share one cached stream per operation context and stream id, and closing a stream
 * removes its cache entry. Content is first written through DbOutputStream into the "attachments"
 * data source, so the tests need the services that ServiceLocatorHelper loads.
 */
package oracle.ocs.csi.impl.attachment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.InputStream;
import java.io.OutputStream;

import javax.naming.Context;

import oracle.csi.CollabId;
import oracle.csi.OperationContextId;
import oracle.csi.StreamId;
import oracle.ocs.csi.impl.framework.stream.io.DbOutputStream;
import oracle.ocs.cspi.controls.OcsStreamUtils;
import oracle.ocs.cspi.util.AffinityMode;
import oracle.ocs.service.util.ServiceLocatorHelper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContentAttachmentStreamsTest
{
    /**
     * One collab id and operation context per test instance; JUnit by default creates a new
     * instance for each test method.
     */
    private final CollabId m_cid = new CollabId(1, 1, ContentAttachmentUtilTest.SMCT, ContentAttachmentUtilTest.newEid());
    private final OperationContextId m_ctx =
        OcsStreamUtils.getInstance().generateOperationContextId(AffinityMode.HARD_AFFINITY, ContentAttachmentUtilTest.SMCT);

    @BeforeAll
    static void host()
    {
        // Set once before any test, so JNDI lookups made while opening streams use this factory.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
    }

    /**
     * A new stream in the attachments' stream view holding the text.
     */
    private StreamId stream(String text) throws Exception
    {
        // Writes through the attachment stream view with its named columns; after the write,
        // getStreamId yields the id of the newly created stream.
        DbOutputStream out = new DbOutputStream(m_ctx, m_cid, null, ServiceLocatorHelper.load().getDataSource("attachments"),
            "WS_ATTACHMENT_STREAM_V", "STREAMDATA", "STREAMID", "EID", false);
        out.write(text.getBytes());
        return out.getStreamId();
    }

    @Test
    void inputCreatorReadsFromAPositionThroughItsCachedStream() throws Exception
    {
        ContentAttachmentInputStreamCreator creator = new ContentAttachmentInputStreamCreator(m_cid, stream("abcdefg"));
        InputStream in = creator.getInputStream(0);
        assertEquals("abc", new String(in.readNBytes(3)));
        // A later position returns the same stream moved forward: after reading "abc", asking for
        // 4 skips "d", so the rest reads "efg".
        assertSame(in, creator.getInputStream(4));
        assertEquals("efg", new String(in.readAllBytes()));
        in.close();
        // Once the cached stream is closed, a request opens a new stream, here starting at
        // position 1.
        InputStream reopened = creator.getInputStream(1);
        assertNotSame(in, reopened);
        assertEquals("bcdefg", new String(reopened.readAllBytes()));
    }

    @Test
    void outputCreatorsShareAStreamPerContextAndStreamId() throws Exception
    {
        StreamId first = stream("abc");
        StreamId second = stream("def");
        OutputStream out = new ContentAttachmentOutputStreamCreator(m_ctx, m_cid, first).getOutputStream();
        // A second creator with the same context and stream id gets the same cached stream, while
        // a different stream id gets its own.
        assertSame(out, new ContentAttachmentOutputStreamCreator(m_ctx, m_cid, first).getOutputStream());
        OutputStream other = new ContentAttachmentOutputStreamCreator(m_ctx, m_cid, second).getOutputStream();
        assertNotSame(out, other);
        out.write("xyz".getBytes());
        out.close();
        // Closing removes only that stream id's entry; the other one stays cached until it is
        // closed too.
        assertNull(ContentAttachmentStreamCache.getOutputStream(m_ctx, first));
        assertSame(other, ContentAttachmentStreamCache.getOutputStream(m_ctx, second));
        other.close();
        assertNull(ContentAttachmentStreamCache.getOutputStream(m_ctx, second));
        // Reading from position 0 gives "xyz", not "abc", so writing through the cached stream
        // replaced the earlier content.
        assertEquals("xyz", new String(new ContentAttachmentInputStreamCreator(m_cid, first).getInputStream(0).readAllBytes()));
    }
}
