// Stand-in for the server's CSI API: the FsDirectory entity, holding what its setters set.
package oracle.csi;

public class FsDirectory extends Entity
{
    private static final long serialVersionUID = 1L;

    @Override
    public FsDirectoryHandle getHandle()
    {
        return (FsDirectoryHandle) super.getHandle();
    }
}
