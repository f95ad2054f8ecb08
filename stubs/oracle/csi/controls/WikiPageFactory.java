// Stand-in for the server's CSI factory of WikiPage list filters.
package oracle.csi.controls;

import oracle.csi.filters.WikiPageListFilter;

public class WikiPageFactory
{
    private static final WikiPageFactory s_instance = new WikiPageFactory();

    public static WikiPageFactory getInstance()
    {
        return s_instance;
    }

    public WikiPageListFilter createWikiPageListFilter()
    {
        return ListFilterProxy.create(WikiPageListFilter.class);
    }
}
