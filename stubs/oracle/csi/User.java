// Stand-in for the server's CSI API: the User entity, holding what its setters set.
package oracle.csi;

import oracle.csi.controls.EntityDirectory;
import oracle.csi.projections.Projection;

public class User extends Actor
{
    private static final long serialVersionUID = 1L;

    public static final Projection BASIC_WITH_PRINCIPALS = new Projection("BASIC_WITH_PRINCIPALS", Projection.BASIC)
    {
        private static final long serialVersionUID = 1L;
    };

    @Override
    public UserHandle getHandle()
    {
        return (UserHandle) EntityDirectory.handleOf(this);
    }
}
