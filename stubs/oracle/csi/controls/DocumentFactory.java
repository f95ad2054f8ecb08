// Stand-in for the server's CSI factory of Document list filters.
package oracle.csi.controls;

import oracle.csi.filters.DocumentListFilter;

public class DocumentFactory
{
    private static final DocumentFactory s_instance = new DocumentFactory();

    public static DocumentFactory getInstance()
    {
        return s_instance;
    }

    public DocumentListFilter createDocumentListFilter()
    {
        return ListFilterProxy.create(DocumentListFilter.class);
    }
}
