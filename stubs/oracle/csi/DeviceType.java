// Stand-in for the server's CSI API: the DeviceType entity, holding what its setters set.
package oracle.csi;

public class DeviceType extends Entity
{
    private static final long serialVersionUID = 1L;
}
