// Stand-in for the server's CSI API: handle type HeterogeneousFolderHandle.
package oracle.csi;

public interface HeterogeneousFolderHandle extends EntityHandle
{
}
