// Stand-in for the server's CSI API: handle type CommunityHandle.
package oracle.csi;

public interface CommunityHandle extends ScopeHandle
{
}
