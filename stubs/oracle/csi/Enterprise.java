// Stand-in for the server's CSI API: the Enterprise entity, holding what its setters set.
package oracle.csi;

public class Enterprise extends Community
{
    private static final long serialVersionUID = 1L;

    @Override
    public EnterpriseHandle getHandle()
    {
        return (EnterpriseHandle) super.getHandle();
    }
}
