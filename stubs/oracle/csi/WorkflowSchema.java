// Stand-in for the server's CSI API: the WorkflowSchema entity, holding what its setters set.
package oracle.csi;

public class WorkflowSchema extends Entity
{
    private static final long serialVersionUID = 1L;
}
