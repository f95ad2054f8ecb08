// Stand-in for the server's CSI API: a list filter with only a count cap.
package oracle.csi.filters;

public interface CountLimitListFilter extends ListFilter
{
}
