// Stand-in for the server's CSI API: handle type ArchiveHandle.
package oracle.csi;

public interface ArchiveHandle extends EntityHandle
{
}
