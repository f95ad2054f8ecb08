// Stand-in for the server's CSI control WikiControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.WikiPage;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.WikiPageListFilter;

public interface WikiControl
{
    ListResult<WikiPage> listWikiPages(HeterogeneousFolderHandle folder, WikiPageListFilter filter) throws CsiException;
}
