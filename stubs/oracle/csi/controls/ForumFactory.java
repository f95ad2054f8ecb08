// Stand-in for the server's CSI factory of Forum list filters.
package oracle.csi.controls;

import oracle.csi.filters.ForumListFilter;

public class ForumFactory
{
    private static final ForumFactory s_instance = new ForumFactory();

    public static ForumFactory getInstance()
    {
        return s_instance;
    }

    public ForumListFilter createForumListFilter()
    {
        return ListFilterProxy.create(ForumListFilter.class);
    }
}
