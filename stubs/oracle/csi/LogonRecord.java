// Stand-in for the server's CSI API: the LogonRecord entity (a record of one log-in).
package oracle.csi;

public class LogonRecord extends Entity
{
    private static final long serialVersionUID = 1L;
}
