// Stand-in for the server's CSI API: handle type CategoryHandle.
package oracle.csi;

public interface CategoryHandle extends EntityHandle
{
}
