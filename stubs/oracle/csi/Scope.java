// Stand-in for the server's CSI API: the Scope entity, created with new and holding what its setters set.
package oracle.csi;

public class Scope extends Entity
{
    private static final long serialVersionUID = 1L;
}
