/*
 * Tests OcsJaasPrincipal: which principal is active and how changes are flagged, equality and
 * cloning, and Java serialization with and without the serialization restrictions. The static
 * helpers build principals that differ only in the last part of their Eid and do byte-array round
 * trips. DiagnosabilityPrincipalTest reuses serialize and deserialize.
 */
package oracle.ocs.csi.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.Principal;
import oracle.ocs.service.OcsContext;
import oracle.ocs.service.OcsContextFactory;

public class OcsJaasPrincipalTest
{
    /**
     * Only id varies in the collab id, so two principals built with the same id have equal
     * handles, which the activation checks rely on.
     */
    static Principal principal(String name, long id)
    {
        Principal p = new Principal();
        p.setName(name);
        p.setCollabId(new CollabId(1, 1, BomTypeId.lookup("prnc"), new Eid(0L, 0L, id)));
        return p;
    }

    static byte[] serialize(Object object) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the caller uses
     * the result.
     */
    @SuppressWarnings("unchecked")
    static <T> T deserialize(byte[] bytes) throws Exception
    {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)))
        {
            return (T) in.readObject();
        }
    }

    @Test
    public void activatesOnlyEnabledPrincipalsAndTracksChanges()
    {
        Principal p1 = principal("alice", 1), p2 = principal("alice-admin", 2);
        OcsJaasPrincipal ojp = new OcsJaasPrincipal("alice", p1, new HashSet<Principal>(Set.of(p1, p2)));
        // The principal given as active is the active one. The first flag check reports a change
        // and the second does not, so checking with true clears the flag.
        assertSame(p1, ojp.getActivePrincipal());
        assertTrue(ojp.checkChangeFlag(true));
        assertFalse(ojp.checkChangeFlag(true));

        // Activation matches by handle: a different Principal object with id 2 makes the enabled
        // p2 instance itself active.
        assertTrue(ojp.activatePrincipal(principal("copy of admin", 2).getHandle()));
        assertSame(p2, ojp.getActivePrincipal());
        // Id 3 is not among the enabled principals, so activation returns false and p2 stays
        // active; null also returns false.
        assertFalse(ojp.activatePrincipal(principal("bob", 3).getHandle()));
        assertSame(p2, ojp.getActivePrincipal());
        assertFalse(ojp.activatePrincipal(null));
        // The successful activation of p2 raised the flag again, and checking with false reports
        // it.
        assertTrue(ojp.checkChangeFlag(false));
        assertEquals("alice:alice", ojp.toString());
    }

    @Test
    public void equalityIgnoresNameAndCloneIsIndependent()
    {
        Principal p1 = principal("alice", 1), p2 = principal("alice-admin", 2);
        OcsJaasPrincipal ojp = new OcsJaasPrincipal("alice", p1, new HashSet<Principal>(Set.of(p1, p2)));
        OcsJaasPrincipal other = new OcsJaasPrincipal("other name", p1, new HashSet<Principal>(Set.of(p1, p2)));
        // Principals that differ only in name are equal, but equality does follow the active
        // principal, as the check after activating p2 shows.
        assertEquals(ojp, other);
        assertTrue(ojp.equivalentTo(other));
        assertEquals(ojp.hashCode(), other.hashCode());
        other.activatePrincipal(p2.getHandle());
        assertNotEquals(ojp, other);

        // The clone is equal yet has its own diagnosability context and its own enabled set:
        // removing p2 from the clone leaves the original with 2 and makes them unequal.
        OcsJaasPrincipal clone = ojp.clone();
        assertEquals(ojp, clone);
        assertNotSame(ojp.getDiagnosabilityContext(), clone.getDiagnosabilityContext());
        clone.getEnabledPrincipals().remove(p2);
        assertEquals(2, ojp.getEnabledPrincipals().size());
        assertNotEquals(ojp, clone);

        // a principal made from a name alone has no diagnosability context, and still clones
        assertEquals("bare", new OcsJaasPrincipal("bare").clone().getName());
    }

    @Test
    public void serializationCarriesStateAndTheCallContext() throws Exception
    {
        Principal p1 = principal("alice", 1);
        // 7 is the short workspace id that must survive the round trip.
        OcsJaasPrincipal ojp = new OcsJaasPrincipal("alice", p1, 7);
        OcsContextFactory contexts = OcsContextFactory.getInstance();
        // The call context is captured before serializing and cleared before reading back;
        // matching toString output shows deserialization restored it.
        OcsContext sent = contexts.getContext(true, "test");

        byte[] bytes = serialize(ojp);
        contexts.setContext(null, true, "test");
        OcsJaasPrincipal copy = deserialize(bytes);
        assertEquals(ojp, copy);
        assertEquals("alice", copy.getName());
        assertEquals(7, copy.getShortWorkspaceId());
        assertEquals(sent.toString(), contexts.getContext(false, "test").toString());

        // With restrictions off, the principal still round-trips equal but the call context is not
        // restored. The finally block switches restrictions back on so later tests see the
        // default.
        OcsJaasPrincipal.disableSerializationRestrictions();
        try
        {
            contexts.setContext(null, true, "test");
            assertEquals(ojp, deserialize(serialize(ojp)));
            assertNull(contexts.getContext(false, "test"));
        }
        finally
        {
            OcsJaasPrincipal.enableSerializationRestrictions();
        }
    }
}
