// Stand-in for the server's CSI API: a condition of a list filter.
package oracle.csi.filters;

import java.io.Serializable;

public interface Predicate extends Serializable
{
}
