// Stand-in for the server's CSI API: the Document entity, holding what its setters set.
package oracle.csi;

public class Document extends Artifact
{
    private static final long serialVersionUID = 1L;
}
