// Stand-in for the server's CSI API: the Topic entity, holding what its setters set.
package oracle.csi;

public class Topic extends Artifact
{
    private static final long serialVersionUID = 1L;
}
