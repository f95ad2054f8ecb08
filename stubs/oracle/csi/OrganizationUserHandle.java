// Stand-in for the server's CSI API: handle type OrganizationUserHandle.
package oracle.csi;

public interface OrganizationUserHandle extends UserHandle
{
}
