package oracle.ocs.csi.impl.filters;

import oracle.csi.Folder;
import oracle.csi.filters.FolderListFilter;

/**
* Corresponding implementation class for {@link oracle.csi.filters.FolderListFilter}.
*/
public class FolderListFilterImpl< T extends Folder > extends ArtifactListFilterImpl< T > implements FolderListFilter< T >
{

}
