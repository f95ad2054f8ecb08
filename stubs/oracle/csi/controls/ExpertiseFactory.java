// Stand-in for the server's CSI factory of Expertise list filters.
package oracle.csi.controls;

import oracle.csi.filters.ExpertiseUserScopeListFilter;

public class ExpertiseFactory
{
    private static final ExpertiseFactory s_instance = new ExpertiseFactory();

    public static ExpertiseFactory getInstance()
    {
        return s_instance;
    }

    public ExpertiseUserScopeListFilter createExpertiseUserScopeListFilter()
    {
        return ListFilterProxy.create(ExpertiseUserScopeListFilter.class);
    }
}
