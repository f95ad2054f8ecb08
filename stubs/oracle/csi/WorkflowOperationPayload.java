// Stand-in for the server's CSI API: what an operation under a workflow carries.
package oracle.csi;

public interface WorkflowOperationPayload
{
}
