/*
 * Checks that SystemActorUtil.doAsSystemActor runs an action with the system principal as the
 * current user. Afterwards the caller's principal is back on its Subject, whether the action
 * returned or threw. Before the tests, the system principal is added to the user-context factory
 * and set as SystemContext's system principal. currentName reads the current user's name through
 * OcsUserContextUtil.copy.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.*;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.Principal;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.cspi.controls.SystemContext;
import oracle.ocs.cspi.controls.UserContextUtilFactory;

public class SystemActorUtilTest
{
    @BeforeAll
    public static void deploySystemUser()
    {
        Principal system = new Principal();
        system.setName("system");
        system.setCollabId(new CollabId(1, 1, BomTypeId.lookup("prnc"), new Eid(0L, 0L, 99L)));
        UserContextUtilFactory.getInstance().addPrincipal(system);
        SystemContext.getInstance().setSystemPrincipal(system.getHandle());
    }

    private static String currentName() throws Exception
    {
        return OcsUserContextUtil.copy().getName();
    }

    @Test
    public void runsAsSystemAndRestoresTheCaller() throws Exception
    {
        Subject subject = new Subject();
        OcsJaasPrincipal alice = new OcsJaasPrincipal("alice", (Principal) null);
        OcsUserContextUtil.attach(subject, alice);
        Object inside = OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject,
            (PrivilegedExceptionAction<Object>) () -> SystemActorUtil.doAsSystemActor(() -> currentName()));
        assertEquals("system", inside);
        // The caller's own instance, not a copy, is back on the Subject.
        assertSame(alice, OcsUserContextUtil.getOcsJaasPrincipal(subject));

        assertThrows(Exception.class, () -> OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject,
            (PrivilegedExceptionAction<Object>) () -> SystemActorUtil.doAsSystemActor(() -> {
                assertEquals("system", currentName());
                // The exception reaches the caller of performPrivilegedExceptionActionDoAs, and
                // afterwards the Subject still holds only alice's wrapper.
                throw new java.io.IOException("fails");
            })));
        assertSame(alice, OcsUserContextUtil.getOcsJaasPrincipal(subject));
        assertEquals(1, subject.getPrincipals().size());
    }

    @Test
    public void withoutSubjectRunsInANewOne() throws Exception
    {
        // No Subject is current here, yet the action still sees the system user.
        assertNull(OcsUserContextUtil.getSubject());
        assertEquals("system", SystemActorUtil.doAsSystemActor(() -> currentName()));
    }
}
