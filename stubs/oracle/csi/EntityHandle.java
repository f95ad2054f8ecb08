// Stand-in for the server's CSI API: handle type EntityHandle.
package oracle.csi;

public interface EntityHandle extends IdentifiableHandle
{
}
