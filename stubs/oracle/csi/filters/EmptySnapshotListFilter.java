// Stand-in for the server's CSI API: a snapshot list filter that always loads the EMPTY projection.
package oracle.csi.filters;

public interface EmptySnapshotListFilter extends EmptyListFilter
{
}
