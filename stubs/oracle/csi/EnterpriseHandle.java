// Stand-in for the server's CSI API: handle type EnterpriseHandle.
package oracle.csi;

public interface EnterpriseHandle extends CommunityHandle
{
}
