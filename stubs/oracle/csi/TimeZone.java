// Stand-in for the server's CSI API: the TimeZone entity, holding what its setters set.
package oracle.csi;

public class TimeZone extends Entity
{
    private static final long serialVersionUID = 1L;
}
