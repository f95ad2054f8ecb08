// Stand-in for the server's CSI API: handle type DelegatedRoleHandle.
package oracle.csi;

public interface DelegatedRoleHandle extends EntityHandle
{
}
