// Stand-in for the server's CSI API: the PreferenceSet entity, holding what its setters set.
package oracle.csi;

public class PreferenceSet extends Entity
{
    private static final long serialVersionUID = 1L;

    @Override
    public PreferenceSetHandle getHandle()
    {
        return (PreferenceSetHandle) super.getHandle();
    }
}
