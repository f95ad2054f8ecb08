// Stand-in for the server's CSI API: handle type UserHandle.
package oracle.csi;

public interface UserHandle extends ActorHandle
{
}
