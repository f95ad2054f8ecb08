// Stand-in for the server's CSI API: the OrganizationUser entity, holding what its setters set.
package oracle.csi;

public class OrganizationUser extends User
{
    private static final long serialVersionUID = 1L;

    @Override
    public OrganizationUserHandle getHandle()
    {
        return (OrganizationUserHandle) super.getHandle();
    }
}
