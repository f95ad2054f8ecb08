// Stand-in for the server's CSI API: a deleted entity as it sits in the trash.
package oracle.csi;

public class TrashItem extends Entity
{
    private static final long serialVersionUID = 1L;
}
