// Stand-in for the server's CSI list filter of PolicyTemplate entities.
package oracle.csi.filters;

import oracle.csi.PolicyTemplate;

public interface PolicyTemplateListFilter extends EntityListFilter<PolicyTemplate>
{
}
