// Stand-in for the server's CSI API: handle type SensitivityHandle.
package oracle.csi;

public interface SensitivityHandle extends EntityHandle
{
}
