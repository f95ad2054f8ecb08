/*
 * Checks that NotifInputStreamCreator reads from its own copy of the content, so a later change to
 * the caller's array does not show. Each stream starts at the given offset.
 */
package oracle.ocs.csi.impl.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import oracle.ocs.service.InputStreamCreator;

class NotifInputStreamCreatorTest
{
    @Test
    void streamsReadACopyFromThePosition() throws Exception
    {
        byte[] content = "abcdef".getBytes();
        InputStreamCreator c = new NotifInputStreamCreator(content);
        content[2] = 'X';
        assertEquals("cdef", new String(c.getInputStream(2).readAllBytes()));
        assertEquals("abcdef", new String(c.getInputStream(0).readAllBytes()));
        // An offset equal to the length yields an empty stream.
        assertEquals("", new String(c.getInputStream(6).readAllBytes()));
    }
}
