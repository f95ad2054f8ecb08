// Stand-in for the server's CSI API: the Conference entity, holding what its setters set.
package oracle.csi;

public class Conference extends Artifact
{
    private static final long serialVersionUID = 1L;
}
