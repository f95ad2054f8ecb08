// Stand-in for the server's CSI API: handle type FsDirectoryHandle.
package oracle.csi;

public interface FsDirectoryHandle extends EntityHandle
{
}
