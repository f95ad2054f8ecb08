/*
 * Builds actors, principals, a workspace and a document, registers them in the entity directory,
 * and checks which values ExtendedAttributeUtil reports for an event that points at them. Each
 * attribute is resolved from the event's actor, container or entity handle through what the
 * directory holds. A part that is null, never registered or lacking the data gives null instead of
 * an error.
 */
package oracle.ocs.csi.impl.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import oracle.csi.Actor;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.ContainerHandle;
import oracle.csi.Document;
import oracle.csi.Eid;
import oracle.csi.Entity;
import oracle.csi.Principal;
import oracle.csi.TeamWorkspace;
import oracle.csi.controls.EntityDirectory;
import oracle.ocs.cspi.event.Event;

class ExtendedAttributeUtilTest
{
    /**
     * Counter for the last id part. Each registered entity takes the next value, so no two share a
     * CollabId within a run.
     */
    private static long s_next = 0x4500;

    private static <T extends Entity> T register(T e, String type, String name)
    {
        // The type code is looked up by its short name, and the counter is incremented before use,
        // so the first entity gets one more than the start value.
        e.setCollabId(new CollabId(1, 1, BomTypeId.lookup(type), new Eid(0L, 0L, ++s_next)));
        e.setName(name);
        return EntityDirectory.register(e);
    }

    private static Principal principal(String name, boolean primary)
    {
        Principal p = register(new Principal(), "prnc", name);
        p.setPrimary(primary);
        return p;
    }

    private static Actor actor(String name, Principal... principals)
    {
        Actor a = register(new Actor(), "user", name);
        // A LinkedHashSet keeps the principals in the order given, which lets a test put a
        // non-primary one first.
        a.setPrincipals(new LinkedHashSet<Principal>(List.of(principals)));
        return a;
    }

    @Test
    void attributesComeFromTheLoadedActorContainerAndEntity()
    {
        // The non-primary alias comes first, so the expected login id below shows that it is taken
        // from the primary principal, not from the first one.
        Actor ann = actor("Ann", principal("ann-alias", false), principal("ann@example.com", true));
        Actor bob = actor("Bob");
        TeamWorkspace ws = register(new TeamWorkspace(), "wksp", "Projects");
        Document doc = register(new Document(), "docm", "plan.doc");
        doc.setCreator(ann);
        doc.setModifiedBy(bob);
        doc.setCreatedOn(new Date(1000L));
        doc.setModifiedOn(new Date(2000L));
        Event ev = new Event(ann.getHandle(), (ContainerHandle) ws.getHandle(), doc.getHandle());

        ExtendedAttributeUtil u = ExtendedAttributeUtil.getInstance();
        assertEquals("Ann", u.getAttribute(ev, ExtendedMetadataAttribute.ACTOR_NAME));
        assertEquals("ann@example.com", u.getAttribute(ev, ExtendedMetadataAttribute.LOGIN_ID));
        assertEquals("Projects", u.getAttribute(ev, ExtendedMetadataAttribute.CONTAINER_NAME));
        assertEquals("plan.doc", u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_NAME));
        assertEquals(ann.getCollabId(), u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_CREATED_BY_COLLABID));
        assertEquals("Ann", u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_CREATED_BY_NAME));
        assertEquals(new Date(1000L), u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_CREATED_ON));
        assertEquals(bob.getCollabId(), u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_MODIFIED_BY_COLLABID));
        assertEquals("Bob", u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_MODIFIED_BY_NAME));
        assertEquals(new Date(2000L), u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_MODIFIED_ON));
        // No owner was ever set on the document, so the owner name is null rather than falling
        // back to the creator.
        assertNull(u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_OWNER_NAME));
    }

    @Test
    void missingPartsUnknownEntitiesAndNoPrimaryPrincipalGiveNull()
    {
        Actor noPrimary = actor("Cy", principal("cy-alias", false));
        Document unregistered = new Document();
        // A CollabId is set but the document is never registered, so its name cannot be resolved
        // through the directory.
        unregistered.setCollabId(new CollabId(1, 1, BomTypeId.lookup("docm"), new Eid(0L, 1L, 1L)));
        Event ev = new Event(noPrimary.getHandle(), null, unregistered.getHandle());

        ExtendedAttributeUtil u = ExtendedAttributeUtil.getInstance();
        assertEquals("Cy", u.getAttribute(ev, ExtendedMetadataAttribute.ACTOR_NAME));
        assertNull(u.getAttribute(ev, ExtendedMetadataAttribute.LOGIN_ID));
        assertNull(u.getAttribute(ev, ExtendedMetadataAttribute.CONTAINER_NAME));
        assertNull(u.getAttribute(ev, ExtendedMetadataAttribute.ENTITY_NAME));
        // An event with no parts at all still gives null, not an exception, even for the actor
        // name.
        assertNull(u.getAttribute(new Event(null, null, null), ExtendedMetadataAttribute.ACTOR_NAME));
    }
}
