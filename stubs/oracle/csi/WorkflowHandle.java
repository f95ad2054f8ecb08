// Stand-in for the server's CSI API: handle type WorkflowHandle.
package oracle.csi;

public interface WorkflowHandle extends EntityHandle
{
}
