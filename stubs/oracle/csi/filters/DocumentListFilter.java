// Stand-in for the server's CSI list filter of Document entities.
package oracle.csi.filters;

import oracle.csi.Document;

public interface DocumentListFilter extends EntityListFilter<Document>
{
}
