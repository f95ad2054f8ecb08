/*
 * Exercises OcsUserContextUtil, which keeps a user's OcsJaasPrincipal on a JAAS Subject inside a
 * PrincipalWrapper and runs actions as that Subject. The tests attach, read, copy and detach
 * principals, including on a read-only Subject whose held principal takes on the new user's
 * fields. They also run plain and exception-throwing privileged actions, carry a caller's context
 * onto another Subject through a wrapped Runnable, and call a registered GreetingControl
 * reflectively through invokeCsi.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.*;

import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

import oracle.csi.AssignedRoleHandle;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.LogonRecord;
import oracle.csi.Principal;
import oracle.csi.controls.ControlLocator;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.PrincipalWrapperFactory.PrincipalWrapper;

public class OcsUserContextUtilTest
{
    /**
     * A control as the server deploys one.
     */
    public static class GreetingControl
    {
        /**
         * An empty name throws IllegalArgumentException, so the test can show that invokeCsi
         * passes the control's own exception through without wrapping it.
         */
        public String greet(String name)
        {
            if (name.isEmpty())
            {
                throw new IllegalArgumentException("empty name");
            }
            return "hello " + name;
        }
    }

    @Test
    public void attachReadDetachAndCopyOnASubject() throws Exception
    {
        Subject subject = new Subject();
        // The cast selects the constructor overload that takes an oracle.csi.Principal, which here
        // is null.
        OcsJaasPrincipal alice = new OcsJaasPrincipal("alice", (oracle.csi.Principal) null);
        OcsUserContextUtil.attach(subject, alice);
        assertSame(alice, OcsUserContextUtil.getOcsJaasPrincipal(subject));
        // The Subject stores a PrincipalWrapper rather than the OcsJaasPrincipal itself, and
        // getOcsJaasPrincipal unwraps it.
        assertTrue(subject.getPrincipals().iterator().next() instanceof PrincipalWrapper);

        // copy builds a new principal with the same name instead of returning the attached
        // instance.
        OcsJaasPrincipal copy = OcsUserContextUtil.copy(subject);
        assertNotSame(alice, copy);
        assertEquals("alice", copy.getName());

        OcsJaasPrincipal bob = new OcsJaasPrincipal("bob", (oracle.csi.Principal) null);
        OcsUserContextUtil.attach(subject, bob);
        // A second attach replaces the earlier wrapper instead of adding one, so the Subject still
        // holds exactly one principal.
        assertEquals(1, subject.getPrincipals().size());
        assertSame(bob, OcsUserContextUtil.getOcsJaasPrincipal(subject));

        // detach returns the attached principal but leaves a placeholder on the Subject. The
        // placeholder is named after bob's diagnosability context and carries an equal context.
        assertSame(bob, OcsUserContextUtil.detach(subject));
        OcsJaasPrincipal placeholder = OcsUserContextUtil.getOcsJaasPrincipal(subject);
        assertEquals(bob.getDiagnosabilityContext().getName(), placeholder.getName());
        assertEquals(bob.getDiagnosabilityContext(), placeholder.getDiagnosabilityContext());
    }

    @Test
    public void attachOnAReadOnlySubjectWritesTheNewUserIntoThePrincipalItHolds() throws Exception
    {
        Subject subject = new Subject();
        OcsUserContextUtil.attach(subject, new OcsJaasPrincipal("lena", (oracle.csi.Principal) null));
        OcsJaasPrincipal lena = OcsUserContextUtil.copy(subject);
        // From here the Subject's principal set cannot change, so a later attach has to update the
        // principal it already holds.
        subject.setReadOnly();

        Principal p = new Principal();
        p.setCollabId(new CollabId(1, 1, BomTypeId.lookup("prnc"), new Eid(0L, 0L, 7L)));
        Set<AssignedRoleHandle> roles = new HashSet<>();
        // A role handle that returns null is enough, because the roles set is only compared by
        // equality.
        roles.add(() -> null);
        OcsJaasPrincipal noor = new OcsJaasPrincipal("noor", p, new HashSet<>(Set.of(p)), roles);
        noor.setLogonRecord(new LogonRecord());
        OcsUserContextUtil.attach(subject, noor);

        OcsJaasPrincipal held = OcsUserContextUtil.getOcsJaasPrincipal(subject);
        assertEquals("noor", held.getName());
        assertSame(p, held.getActivePrincipal());
        assertSame(p, held.getAuthenticatedPrincipal());
        assertEquals(Set.of(p), held.getEnabledPrincipals());
        assertEquals(roles, held.getEnabledRoles());
        assertSame(noor.getLogonRecord(), held.getLogonRecord());

        // lena's active principal is null, and after this attach the held principal reports null
        // too, so noor's values do not linger.
        OcsUserContextUtil.attach(subject, lena);
        assertEquals("lena", OcsUserContextUtil.getOcsJaasPrincipal(subject).getName());
        assertNull(OcsUserContextUtil.getOcsJaasPrincipal(subject).getActivePrincipal());
    }

    @Test
    public void actionsRunAsTheSubject() throws Exception
    {
        Subject subject = new Subject();
        OcsUserContextUtil.attach(subject, new OcsJaasPrincipal("alice", (oracle.csi.Principal) null));
        // getSubject is null here because no doAs is active on the test thread.
        assertNull(OcsUserContextUtil.getSubject());
        assertSame(subject, OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject,
            (PrivilegedExceptionAction<Subject>) OcsUserContextUtil::getSubject));
        assertEquals("alice", OcsUserContextUtil.performPrivilegedActionDoAs(subject,
            (PrivilegedAction<String>) () -> copyName()));
        // a failing action gives null from the plain form
        assertNull(OcsUserContextUtil.performPrivilegedActionDoAs(subject,
            (PrivilegedAction<String>) () -> { throw new IllegalStateException(); }));

        // a copied runnable attaches the caller's context on the Subject it runs under
        Subject worker = new Subject();
        // The Runnable is wrapped inside alice's doAs, so it captures her context. Running it
        // later under worker attaches a principal named alice to worker.
        Runnable r = (Runnable) OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject,
            (PrivilegedExceptionAction<Runnable>) () -> OcsUserContextUtil.getUserContextAttachedRunnable(() -> { }));
        Subject.doAs(worker, (PrivilegedAction<Object>) () -> { r.run(); return null; });
        assertEquals("alice", OcsUserContextUtil.getOcsJaasPrincipal(worker).getName());
    }

    /**
     * copy() with no argument reads the current Subject. Its checked CsiException is rethrown
     * unchecked because a PrivilegedAction cannot throw it.
     */
    private static String copyName()
    {
        try
        {
            return OcsUserContextUtil.copy().getName();
        }
        catch (CsiException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void invokeCsiCallsTheDeployedControl() throws Exception
    {
        // invokeCsi finds the control through ControlLocator by class name, so the control must be
        // registered before the call.
        ControlLocator.getInstance().register(GreetingControl.class, new GreetingControl());
        String cls = GreetingControl.class.getName();
        Class<?>[] types = { String.class };
        assertEquals("hello ann", OcsUserContextUtil.invokeCsi(cls, "greet", types, new Object[] { "ann" }));
        assertThrows(IllegalArgumentException.class,
            () -> OcsUserContextUtil.invokeCsi(cls, "greet", types, new Object[] { "" }));
        // An unknown method name and an unknown class name both surface as CsiException, unlike an
        // exception thrown by the control itself.
        assertThrows(CsiException.class, () -> OcsUserContextUtil.invokeCsi(cls, "wave", types, new Object[] { "x" }));
        assertThrows(CsiException.class, () -> OcsUserContextUtil.invokeCsi("no.such.Control", "greet", types, null));
    }
}
