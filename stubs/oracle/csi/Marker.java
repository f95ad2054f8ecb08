// Stand-in for the server's CSI API: base of the entities that mark others (labels, categories).
package oracle.csi;

public abstract class Marker extends Entity
{
    private static final long serialVersionUID = 1L;
}
