// Stand-in for the server's CSI API: handle type BondableHandle.
package oracle.csi;

public interface BondableHandle extends EntityHandle
{
}
