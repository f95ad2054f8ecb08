// Stand-in for the server's CSI API: the Archive entity, holding what its setters set.
package oracle.csi;

public class Archive extends Entity
{
    private static final long serialVersionUID = 1L;
}
