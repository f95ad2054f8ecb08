// Stand-in for the server's CSI API: the DelegatedPrincipal entity, holding what its setters set.
package oracle.csi;

import oracle.csi.controls.EntityDirectory;

public class DelegatedPrincipal extends Principal
{
    private static final long serialVersionUID = 1L;

    @Override
    public DelegatedPrincipalHandle getHandle()
    {
        return (DelegatedPrincipalHandle) EntityDirectory.handleOf(this);
    }
}
