// Stand-in for the server's CSI API: the Group entity, holding what its setters set.
package oracle.csi;

public class Group extends Entity
{
    private static final long serialVersionUID = 1L;
}
