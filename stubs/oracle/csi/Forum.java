// Stand-in for the server's CSI API: the Forum entity, holding what its setters set.
package oracle.csi;

public class Forum extends Artifact
{
    private static final long serialVersionUID = 1L;
}
