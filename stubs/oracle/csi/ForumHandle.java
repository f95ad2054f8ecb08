// Stand-in for the server's CSI API: handle type ForumHandle.
package oracle.csi;

public interface ForumHandle extends EntityHandle
{
}
