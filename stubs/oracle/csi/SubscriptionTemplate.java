// Stand-in for the server's CSI API: the SubscriptionTemplate entity, holding what its setters set.
package oracle.csi;

public class SubscriptionTemplate extends Entity
{
    private static final long serialVersionUID = 1L;
}
