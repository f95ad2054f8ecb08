// Stand-in for the server's CSI API: the Subscription entity, created with new and holding what its setters set.
package oracle.csi;

public class Subscription extends Entity
{
    private static final long serialVersionUID = 1L;
}
