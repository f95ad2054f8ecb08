// Stand-in for the server's CSI API: the WikiPage entity, holding what its setters set.
package oracle.csi;

public class WikiPage extends Artifact
{
    private static final long serialVersionUID = 1L;
}
