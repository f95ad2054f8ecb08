// Stand-in for the server's CSI API: handle type PrincipalHandle.
package oracle.csi;

public interface PrincipalHandle extends EntityHandle
{
}
