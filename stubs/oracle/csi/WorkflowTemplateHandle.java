// Stand-in for the server's CSI API: handle type WorkflowTemplateHandle.
package oracle.csi;

public interface WorkflowTemplateHandle extends EntityHandle
{
}
