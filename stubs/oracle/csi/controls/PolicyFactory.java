// Stand-in for the server's CSI factory of Policy list filters.
package oracle.csi.controls;

import oracle.csi.filters.PolicyListFilter;
import oracle.csi.filters.PolicySchemaListFilter;
import oracle.csi.filters.PolicyTemplateListFilter;

public class PolicyFactory
{
    private static final PolicyFactory s_instance = new PolicyFactory();

    public static PolicyFactory getInstance()
    {
        return s_instance;
    }

    public PolicyListFilter createPolicyListFilter()
    {
        return ListFilterProxy.create(PolicyListFilter.class);
    }

    public PolicySchemaListFilter createPolicySchemaListFilter()
    {
        return ListFilterProxy.create(PolicySchemaListFilter.class);
    }

    public PolicyTemplateListFilter createPolicyTemplateListFilter()
    {
        return ListFilterProxy.create(PolicyTemplateListFilter.class);
    }
}
