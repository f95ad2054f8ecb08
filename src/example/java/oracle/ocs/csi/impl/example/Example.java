package oracle.ocs.csi.impl.example;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.Principal;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;
import oracle.ocs.csi.impl.util.SystemActorUtil;
import oracle.ocs.cspi.controls.SystemContext;
import oracle.ocs.cspi.controls.UserContextUtilFactory;

/**
 * Plays the host's part: sets up the stand-ins a call needs, calls the library's entry points and
 * prints what comes back. Each area adds its own few lines.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // User context: the server deploys its system user; an action runs as it, then the caller is back
        Principal system = new Principal();
        system.setName("system");
        system.setCollabId(new CollabId(1, 1, BomTypeId.lookup("prnc"), new Eid(0L, 0L, 1L)));
        UserContextUtilFactory.getInstance().addPrincipal(system);
        SystemContext.getInstance().setSystemPrincipal(system.getHandle());
        Subject subject = new Subject();
        OcsUserContextUtil.attach(subject, new OcsJaasPrincipal("alice", (Principal) null));
        Object inside = OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject,
            (PrivilegedExceptionAction<Object>) () -> SystemActorUtil.doAsSystemActor(
                () -> OcsUserContextUtil.copy().getName()));
        System.out.println("user context: as system actor '" + inside + "', afterwards '"
            + OcsUserContextUtil.getOcsJaasPrincipal(subject).getName() + "'");

        System.out.println("example: done");
    }
}
