// Stand-in for the server's CSI API: the calling user's context, read from the current Subject.
package oracle.csi.controls;

import oracle.csi.Actor;
import oracle.csi.ActorHandle;
import oracle.csi.Principal;
import oracle.csi.UserContextException;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;

public class UserContext
{
    private static final UserContext s_instance = new UserContext();

    public static UserContext getInstance()
    {
        return s_instance;
    }

    /**
     * The actor of the active principal; throws UserContextException when there is no user context.
     */
    public ActorHandle getEffectiveActor() throws UserContextException
    {
        OcsJaasPrincipal ojp = OcsUserContextUtil.getOcsJaasPrincipal(OcsUserContextUtil.getSubject());
        Principal active = (ojp == null) ? null : ojp.getActivePrincipal();
        if (active == null)
        {
            throw new UserContextException("No user context", null, null);
        }
        return (active.getParent() instanceof Actor) ? ((Actor) active.getParent()).getHandle() : null;
    }

    /**
     * Ends the user context: the user's principal leaves the current Subject.
     */
    public void destroy()
    {
        OcsUserContextUtil.detach(OcsUserContextUtil.getSubject());
    }
}
