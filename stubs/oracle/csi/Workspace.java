// Stand-in for the server's CSI API: the Workspace entity, created with new and holding what its setters set.
package oracle.csi;

public class Workspace extends Scope
{
    private static final long serialVersionUID = 1L;
}
