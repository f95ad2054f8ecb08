// Stand-in for the server's CSI API: the content operations that can go through a workflow.
package oracle.csi;

public enum ContentWorkflowOperation
{
    MOVE, COPY
}
