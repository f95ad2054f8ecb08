// Stand-in for the server's CSI API: the list filter of folders.
package oracle.csi.filters;

import oracle.csi.Folder;

public interface FolderListFilter<T extends Folder> extends ArtifactListFilter<T>
{
}
