// Stand-in for the server's CSI API: the Link entity, holding what its setters set.
package oracle.csi;

public class Link extends Artifact
{
    private static final long serialVersionUID = 1L;
}
