// Stand-in for the server's CSI API: handle type ActorHandle.
package oracle.csi;

public interface ActorHandle extends AccessorHandle
{
}
