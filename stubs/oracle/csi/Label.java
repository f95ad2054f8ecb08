// Stand-in for the server's CSI API: the Label entity, created with new and holding what its setters set.
package oracle.csi;

public class Label extends Marker
{
    private static final long serialVersionUID = 1L;
}
