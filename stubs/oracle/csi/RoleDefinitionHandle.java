// Stand-in for the server's CSI API: handle type RoleDefinitionHandle.
package oracle.csi;

public interface RoleDefinitionHandle extends EntityHandle
{
}
