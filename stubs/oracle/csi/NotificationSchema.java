// Stand-in for the server's CSI API: the NotificationSchema entity, holding what its setters set.
package oracle.csi;

public class NotificationSchema extends Entity
{
    private static final long serialVersionUID = 1L;
}
