// Stand-in for the server's CSI API: the Community entity, created with new and holding what its setters set.
package oracle.csi;

public class Community extends Scope
{
    private static final long serialVersionUID = 1L;

    @Override
    public CommunityHandle getHandle()
    {
        return (CommunityHandle) super.getHandle();
    }
}
