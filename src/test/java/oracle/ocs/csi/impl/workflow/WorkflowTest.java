/*
 * Tests two things. First, that workflow payloads survive conversion to collab properties, and for
 * content payloads a further trip through XML. Second, that the purge utility removes the right
 * workflows and templates from a scope. Entities for the purge test are made through add, which
 * gives each one a new eid and registers it in EntityDirectory. The directory is emptied after
 * every test so registrations cannot leak from one test to the next.
 */
package oracle.ocs.csi.impl.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import oracle.csi.Actor;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CollabProperties;
import oracle.csi.ContentWorkflowOperation;
import oracle.csi.ContentWorkflowOperationPayload;
import oracle.csi.Eid;
import oracle.csi.Entity;
import oracle.csi.PersonalWorkspace;
import oracle.csi.ScopeHandle;
import oracle.csi.TeamWorkspace;
import oracle.csi.Workflow;
import oracle.csi.WorkflowOperationPayload;
import oracle.csi.WorkflowTemplate;
import oracle.csi.WorkspaceWorkflowOperationPayload;
import oracle.csi.controls.EntityDirectory;
import oracle.ocs.csi.impl.properties.CollabPropertiesXmlUtils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class WorkflowTest
{
    /**
     * The counter is static and clear never resets it, so eids keep rising across tests and never
     * repeat within a run.
     */
    private static long s_next = 1;

    /**
     * The type must be four lower-case letters, or BomTypeId.lookup throws
     * IllegalArgumentException. The object returned is whatever the directory registered, and the
     * tests keep and compare that object.
     */
    private static <T extends Entity> T add(T e, String type, Entity parent, Actor creator)
    {
        e.setCollabId(new CollabId(1, 1, BomTypeId.lookup(type), new Eid(0L, 0L, s_next++)));
        e.setParent(parent);
        e.setCreator(creator);
        return EntityDirectory.register(e);
    }

    @AfterEach
    public void clear()
    {
        EntityDirectory.clear();
    }

    @Test
    public void payloadsRoundTripThroughPropertiesAndXml() throws Exception
    {
        // These ids are never registered; the payload is expected to carry and restore them
        // through handles alone.
        CollabId doc = new CollabId(1, 1, BomTypeId.lookup("docm"), new Eid(0L, 0L, 5L));
        CollabId folder = new CollabId(1, 1, BomTypeId.lookup("fldr"), new Eid(0L, 0L, 6L));
        ContentWorkflowOperationPayload content = new ContentWorkflowOperationPayload(doc, folder, null,
            ContentWorkflowOperation.MOVE);
        // The path is payload to properties, properties to an XML string, back to properties and
        // back to a payload. The null destination is expected to return as null.
        CollabProperties props = WorkflowPayloadFactory.getCollabProperties(content);
        props = CollabPropertiesXmlUtils.collabPropertiesFromXml(
            new StringReader(CollabPropertiesXmlUtils.collabPropertiesToXmlString(props)));
        ContentWorkflowOperationPayload back = (ContentWorkflowOperationPayload) WorkflowPayloadFactory.getWorkflowPayload(props);
        assertEquals(doc, back.getEntityUnderWorkflow().getCollabId());
        assertEquals(folder, back.getSourceContainer().getCollabId());
        assertNull(back.getDestinationContainer());
        assertEquals(ContentWorkflowOperation.MOVE, back.getContentOperation());

        // The first argument becomes the team workspace handle and the second the applicant, as
        // the checks below show.
        WorkspaceWorkflowOperationPayload join = new WorkspaceWorkflowOperationPayload(folder, doc);
        WorkspaceWorkflowOperationPayload joinBack = (WorkspaceWorkflowOperationPayload) WorkflowPayloadFactory
            .getWorkflowPayload(WorkflowPayloadFactory.getCollabProperties(join));
        assertEquals(folder, joinBack.getTeamWorkspaceHandle().getCollabId());
        assertEquals(doc, joinBack.getApplicant().getCollabId());

        // A payload subclass the factory does not know is expected to give null properties.
        assertNull(WorkflowPayloadFactory.getCollabProperties(new WorkflowOperationPayload() { }));
        // Without OPERATION_KEY the factory is expected to return null rather than throw.
        props.remove("OPERATION_KEY");
        assertNull(WorkflowPayloadFactory.getWorkflowPayload(props));
    }

    @Test
    public void purgeRemovesTheCreatorsWorkflowsAndTheScopesTemplates() throws Exception
    {
        // Alice creates the personal workspace and two workflows; bob creates the team workspace
        // and one workflow. No workflow has a parent.
        Actor alice = add(new Actor(), "user", null, null);
        Actor bob = add(new Actor(), "user", null, null);
        PersonalWorkspace home = add(new PersonalWorkspace(), "wksp", null, alice);
        TeamWorkspace team = add(new TeamWorkspace(), "wksp", null, bob);
        add(new Workflow(), "wkfl", null, alice);
        add(new Workflow(), "wkfl", null, alice);
        Workflow bobs = add(new Workflow(), "wkfl", null, bob);
        WorkflowTemplate inHome = add(new WorkflowTemplate(), "wftm", home, alice);
        inHome.setTemplateKey("approve");
        WorkflowTemplate inTeam = add(new WorkflowTemplate(), "wftm", team, bob);
        inTeam.setTemplateKey("approve");

        // Both scopes are purged, yet only alice's two workflows are expected to go. Purging her
        // personal workspace removes the workflows she created, while purging bob's team workspace
        // leaves his.
        WorkflowPurgeUtil.getInstance().purgeWokflowsInScope((ScopeHandle) home.getHandle());
        WorkflowPurgeUtil.getInstance().purgeWokflowsInScope((ScopeHandle) team.getHandle());
        assertEquals(List.of(bobs), EntityDirectory.list(Workflow.class));

        // Both templates share the key "approve", but only the one whose parent is home is
        // removed, so the choice is made by scope and not by key.
        WorkflowPurgeUtil.getInstance().purgeWorkflowTemplatesInScope((ScopeHandle) home.getHandle());
        assertEquals(List.of(inTeam), new ArrayList<>(EntityDirectory.list(WorkflowTemplate.class)));
    }
}
