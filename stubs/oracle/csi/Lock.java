// Stand-in for the server's CSI API: the Lock entity, created with new and holding what its setters set.
package oracle.csi;

public class Lock extends Entity
{
    private static final long serialVersionUID = 1L;
}
