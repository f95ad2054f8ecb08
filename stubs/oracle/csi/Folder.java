// Stand-in for the server's CSI API: the Folder entity, created with new and holding what its setters set.
package oracle.csi;

public class Folder extends Artifact
{
    private static final long serialVersionUID = 1L;
}
