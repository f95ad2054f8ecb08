// Stand-in for the server's CSI API: an entity list filter that always loads the EMPTY projection.
package oracle.csi.filters;

public interface EmptyEntityListFilter extends EmptyListFilter
{
}
