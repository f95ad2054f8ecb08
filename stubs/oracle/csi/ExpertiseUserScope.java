// Stand-in for the server's CSI API: the ExpertiseUserScope entity, holding what its setters set.
package oracle.csi;

public class ExpertiseUserScope extends Entity
{
    private static final long serialVersionUID = 1L;
}
