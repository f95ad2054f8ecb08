// Stand-in for the server's CSI API: the Announcement entity, holding what its setters set.
package oracle.csi;

public class Announcement extends Artifact
{
    private static final long serialVersionUID = 1L;
}
