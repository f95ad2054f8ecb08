// Stand-in for the server's CSI API: the Organization entity, holding what its setters set.
package oracle.csi;

public class Organization extends Community
{
    private static final long serialVersionUID = 1L;
}
