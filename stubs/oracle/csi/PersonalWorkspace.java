// Stand-in for the server's CSI API: the PersonalWorkspace entity, holding what its setters set.
package oracle.csi;

public class PersonalWorkspace extends Workspace
{
    private static final long serialVersionUID = 1L;
}
