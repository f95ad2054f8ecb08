// Stand-in for the server's CSI list filter of PolicySchema entities.
package oracle.csi.filters;

import oracle.csi.PolicySchema;

public interface PolicySchemaListFilter extends EntityListFilter<PolicySchema>
{
}
