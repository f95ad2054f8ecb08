// Stand-in for the server's CSI control DocumentControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.Document;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.filters.DocumentListFilter;
import oracle.csi.filters.ListResult;

public interface DocumentControl
{
    ListResult<Document> listDocuments(HeterogeneousFolderHandle folder, DocumentListFilter filter) throws CsiException;
}
