/*
 * Checks that OperationContextImpl keeps output streams under two kinds of key, stream id bytes
 * and an Eid, and matches them by content rather than identity. It also checks that an unknown
 * key, or the no-argument getter when nothing was set, returns null.
 */
package oracle.ocs.csi.impl;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import oracle.csi.Eid;
import oracle.ocs.cspi.OcsOperationContextId;

import org.junit.jupiter.api.Test;

class OperationContextImplTest
{
    @Test
    void keepsStreamsByStreamIdContentAndByEid()
    {
        OcsOperationContextId id = new OcsOperationContextId(UUID.randomUUID());
        OperationContextImpl ctx = new OperationContextImpl(id);
        ByteArrayOutputStream byStream = new ByteArrayOutputStream();
        ByteArrayOutputStream byEid = new ByteArrayOutputStream();
        ctx.setOutputStream(new byte[] { 1, 2 }, byStream);
        ctx.setOutputStream(new Eid(1L, 2L, 3L), byEid);
        assertSame(id, ctx.getContextId());
        // A new array with equal bytes finds the stream, so byte keys compare by content; the
        // reversed bytes find nothing.
        assertSame(byStream, ctx.getOutputStream(new byte[] { 1, 2 }));
        assertSame(byEid, ctx.getOutputStream(new Eid(1L, 2L, 3L)));
        assertNull(ctx.getOutputStream(new byte[] { 2, 1 }));
        assertNull(ctx.getOutputStream());
    }
}
