// Stand-in for the server's CSI API: handle type LabelHandle.
package oracle.csi;

public interface LabelHandle extends EntityHandle
{
}
