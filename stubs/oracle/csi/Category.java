// Stand-in for the server's CSI API: the Category entity, created with new and holding what its setters set.
package oracle.csi;

public class Category extends Marker
{
    private static final long serialVersionUID = 1L;
}
