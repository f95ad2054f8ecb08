// Stand-in for the server's CSI API: handle type AssignedRoleHandle.
package oracle.csi;

public interface AssignedRoleHandle extends EntityHandle
{
}
