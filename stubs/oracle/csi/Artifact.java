// Stand-in for the server's CSI API: the Artifact entity, created with new and holding what its setters set.
package oracle.csi;

public class Artifact extends Entity
{
    private static final long serialVersionUID = 1L;
}
