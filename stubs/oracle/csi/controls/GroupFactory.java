// Stand-in for the server's CSI factory of Group list filters.
package oracle.csi.controls;

import oracle.csi.filters.GroupListFilter;

public class GroupFactory
{
    private static final GroupFactory s_instance = new GroupFactory();

    public static GroupFactory getInstance()
    {
        return s_instance;
    }

    public GroupListFilter createGroupListFilter()
    {
        return ListFilterProxy.create(GroupListFilter.class);
    }
}
