// Stand-in for the server's CSI API: the Resource entity, holding what its setters set.
package oracle.csi;

public class Resource extends Entity
{
    private static final long serialVersionUID = 1L;
}
