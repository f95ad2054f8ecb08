// Stand-in for the server's CSI implementation API: loads principals and sets up the user context for one.
package oracle.ocs.cspi.controls;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.csi.Actor;
import oracle.csi.CsiException;
import oracle.csi.OrganizationUserHandle;
import oracle.csi.Principal;
import oracle.csi.PrincipalHandle;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;

public class UserContextUtilFactory
{
    private static final UserContextUtilFactory s_instance = new UserContextUtilFactory();

    /**
     * The principals of the user directory, by handle.
     */
    private final Map<PrincipalHandle, Principal> m_principals = new ConcurrentHashMap<PrincipalHandle, Principal>();

    public static UserContextUtilFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Adds a principal to the user directory.
     */
    public void addPrincipal(Principal principal)
    {
        m_principals.put(principal.getHandle(), principal);
    }

    public Principal loadPrincipal(PrincipalHandle handle) throws CsiException
    {
        Principal principal = (handle == null) ? null : m_principals.get(handle);
        if (principal == null)
        {
            throw new CsiException("No such principal: " + (handle == null ? null : handle.getCollabId()));
        }
        return principal;
    }

    /**
     * Attaches the principal's user context to the current Subject, replacing the one there.
     */
    public void setupUserContext(PrincipalHandle handle) throws CsiException
    {
        Principal principal = loadPrincipal(handle);
        OcsUserContextUtil.attach(new OcsJaasPrincipal(principal.getName(), principal));
    }

    /**
     * Sets up the user context for a principal of the user.
     */
    public void setupUserContext(OrganizationUserHandle user) throws CsiException
    {
        for (Principal principal : m_principals.values())
        {
            if (principal.getParent() instanceof Actor && ((Actor) principal.getParent()).getHandle().equals(user))
            {
                setupUserContext(principal.getHandle());
                return;
            }
        }
        throw new CsiException("No principal for user: " + (user == null ? null : user.getCollabId()));
    }
}
