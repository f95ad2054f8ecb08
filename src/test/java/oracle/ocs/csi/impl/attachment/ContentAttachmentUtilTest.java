/*
 * Exercises ContentAttachmentUtil against a live connection from the "attachments" data source,
 * with the JNDI factory set once before any test runs. The begin helper opens one creation context
 * for several attachments and writes each one's content through that context's streams. Each test
 * then ends, cancels, lists, copies, sizes or removes those attachments under a parent built from
 * a fresh random eid. Every size asserted is the byte count of an attachment's name written twice.
 */
package oracle.ocs.csi.impl.attachment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.OutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import javax.naming.Context;

import oracle.csi.Attachable;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.IdentifiableSimpleContent;
import oracle.csi.InvalidOperationContextException;
import oracle.csi.NoSuchEntityException;
import oracle.csi.OperationContext;
import oracle.csi.RawString;
import oracle.csi.updaters.AttachmentListUpdater;
import oracle.csi.updaters.IdentifiableSimpleContentUpdater;
import oracle.ocs.service.util.ServiceLocatorHelper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContentAttachmentUtilTest
{
    /**
     * Passed as the type argument of beginCreateAttachments for every attachment the tests begin.
     */
    static final BomTypeId SMCT = BomTypeId.lookup("smct");

    @BeforeAll
    static void host()
    {
        // Set as a system property so that any InitialContext created later in the run, including
        // during the lookup in connection(), uses this factory.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
    }

    static Eid newEid()
    {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        // The third part is masked to its low 48 bits, so it is never negative and stays below
        // 2^48.
        return new Eid(r.nextLong(), r.nextLong(), r.nextLong() & 0xFFFFFFFFFFFFL);
    }

    static Connection connection() throws Exception
    {
        // Each call opens a new connection; both tests close it with try-with-resources.
        return ServiceLocatorHelper.load().getDataSource("attachments").getConnection();
    }

    /**
     * Begins attachments with the given eids and names in a new context and writes each one's
     * content (its name repeated) through the context's streams.
     */
    static OperationContext begin(Connection conn, Eid[] eids, String... names) throws Exception
    {
        AttachmentListUpdater begin = new AttachmentListUpdater();
        for (int i = 0; i < eids.length; i++)
        {
            IdentifiableSimpleContentUpdater u = new IdentifiableSimpleContentUpdater(eids[i]);
            // The names are padded with two spaces on each side, yet the listed names later equal
            // the bare names, so they come back trimmed.
            u.setName(new RawString("  " + names[i] + "  "));
            u.setMediaType("text/plain");
            begin.includeAttachment(u);
        }
        // Content must be written to the returned context's streams before the attachments in it
        // are ended.
        OperationContext ctx = ContentAttachmentUtil.beginCreateAttachments(conn, null, begin, true, SMCT);
        for (int i = 0; i < eids.length; i++)
        {
            try (OutputStream out = ctx.getOutputStream(eids[i]))
            {
                // The content is the name twice, so "one" gives 6 bytes, "second" 12 and "kept" 8
                // (ASCII names, one byte per character); these are the sizes the tests assert.
                out.write((names[i] + names[i]).getBytes());
            }
        }
        return ctx;
    }

    /**
     * Each attachable must be an IdentifiableSimpleContent or the cast fails; if two share a name,
     * the one seen later in the set's unordered iteration wins.
     */
    static Map<String, IdentifiableSimpleContent> byName(Set<Attachable> attachments)
    {
        Map<String, IdentifiableSimpleContent> m = new HashMap<String, IdentifiableSimpleContent>();
        for (Attachable a : attachments)
        {
            m.put(((IdentifiableSimpleContent) a).getName().toString(), (IdentifiableSimpleContent) a);
        }
        return m;
    }

    @Test
    void attachmentLifecycle() throws Exception
    {
        try (Connection conn = connection())
        {
            CollabId parent = new CollabId(1, 1, BomTypeId.DM, newEid());
            Eid one = newEid();
            Eid two = newEid();
            OperationContext ctx = begin(conn, new Eid[] { one, two }, "one", "second");

            AttachmentListUpdater end = new AttachmentListUpdater();
            end.setContextId(ctx.getContextId());
            // Only "one" is ended through an updater that carries the context id, and the call
            // returns its 6 bytes.
            end.endCreateAttachment(one);
            assertEquals(6, ContentAttachmentUtil.endCreateAttachments(conn, parent, end, new HashSet<Attachable>()));
            // Ending through the context itself covers only what is still pending, so just
            // "secondsecond" (12) is counted and "one" is not counted twice.
            assertEquals(12, ContentAttachmentUtil.endCreateAttachments(conn, parent, ctx, new HashSet<Attachable>()));

            Map<String, IdentifiableSimpleContent> listed = byName(ContentAttachmentUtil.getAttachments(conn, null, parent));
            assertEquals(Set.of("one", "second"), listed.keySet());
            assertEquals("text/plain", listed.get("one").getMediaType());
            assertEquals(6, listed.get("one").getSize());
            Map<String, IdentifiableSimpleContent> full = byName(ContentAttachmentUtil.getAttachmentsWithContent(conn, null, parent, true));
            assertEquals("secondsecond", new String(full.get("second").getContentStream().readAllBytes()));

            // A copy under another parent shares the content.
            CollabId other = new CollabId(1, 1, BomTypeId.DM, newEid());
            CollabId first = listed.get("one").getCollabId();
            Set<Attachable> copies = new HashSet<Attachable>();
            // Copying "one" under the other parent returns its 6 bytes and adds the new attachment
            // to the copies set.
            assertEquals(6, ContentAttachmentUtil.createAttachments(conn, List.of(other), first, copies));
            IdentifiableSimpleContent copy = (IdentifiableSimpleContent) ContentAttachmentUtil.getAttachmentsWithContent(
                List.of(((IdentifiableSimpleContent) copies.iterator().next()).getCollabId()), null, true).iterator().next();
            assertEquals("oneone", new String(copy.getContentStream().readAllBytes()));

            assertEquals(6, ContentAttachmentUtil.getAttachmentSize(conn, first, null));
            // With no attachment id, the size sums every attachment under the parent: 6 + 12 = 18.
            assertEquals(18, ContentAttachmentUtil.getAttachmentSize(conn, null, parent));

            AttachmentListUpdater remove = new AttachmentListUpdater();
            remove.removeAttachment(() -> full.get("second").getCollabId());
            // Removal reports the size change as a negative number: -12 for "secondsecond".
            assertEquals(-12, ContentAttachmentUtil.removeAttachments(conn, remove, parent));
            // The copy still holds the first one's content, so removing it frees nothing physically.
            AttachmentListUpdater removeAll = new AttachmentListUpdater();
            removeAll.setRemoveAll(true);
            assertEquals(0, ContentAttachmentUtil.removeAttachments(conn, removeAll, parent, true));
            assertEquals(0, ContentAttachmentUtil.getAttachments(conn, null, parent).size());
            // Once removed, the attachment can no longer be sized and the lookup throws instead of
            // returning 0.
            assertThrows(NoSuchEntityException.class, () -> ContentAttachmentUtil.getAttachmentSize(conn, first, null));
        }
    }

    @Test
    void cancelDropsPendingAttachmentsAndUnknownContextsFail() throws Exception
    {
        try (Connection conn = connection())
        {
            CollabId parent = new CollabId(1, 1, BomTypeId.DM, newEid());
            Eid kept = newEid();
            Eid dropped = newEid();
            OperationContext ctx = begin(conn, new Eid[] { kept, dropped }, "kept", "dropped");

            AttachmentListUpdater cancel = new AttachmentListUpdater();
            cancel.setContextId(ctx.getContextId());
            // Only "dropped" is cancelled, so "kept" stays pending in the same context.
            cancel.cancelCreateAttachment(dropped);
            ContentAttachmentUtil.cancelCreateAttachments(conn, cancel);
            Set<Attachable> ended = new HashSet<Attachable>();
            // Ending the rest returns 8 for "keptkept" and adds only that one attachment to the
            // set.
            assertEquals(8, ContentAttachmentUtil.endCreateAttachments(conn, parent, ctx, ended));
            assertEquals(1, ended.size());
            assertEquals(Set.of("kept"), byName(ContentAttachmentUtil.getAttachments(conn, null, parent)).keySet());

            // Ending all closed the context.
            assertThrows(InvalidOperationContextException.class,
                () -> ContentAttachmentUtil.endCreateAttachments(conn, parent, ctx, new HashSet<Attachable>()));
            // Even cancel-all on the closed context is refused.
            AttachmentListUpdater again = new AttachmentListUpdater();
            again.setContextId(ctx.getContextId());
            again.setCancelAllInContext(true);
            assertThrows(InvalidOperationContextException.class, () -> ContentAttachmentUtil.cancelCreateAttachments(conn, again));
        }
    }
}
