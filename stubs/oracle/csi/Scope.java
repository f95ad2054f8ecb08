// Stand-in for the server's CSI API: the Scope entity, created with new and holding what its setters set.
package oracle.csi;

public class Scope extends Entity implements Container
{
    private static final long serialVersionUID = 1L;

    private PreferenceProfile m_activePreferenceProfile;

    public PreferenceProfile getActivePreferenceProfile()
    {
        return m_activePreferenceProfile;
    }

    public void setActivePreferenceProfile(PreferenceProfile activePreferenceProfile)
    {
        m_activePreferenceProfile = activePreferenceProfile;
    }

    @Override
    public ScopeHandle getHandle()
    {
        return (ScopeHandle) super.getHandle();
    }
}
