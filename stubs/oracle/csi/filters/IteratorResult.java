// Stand-in for the server's CSI API: one batch of results with older/newer flags.
package oracle.csi.filters;

import java.io.Serializable;
import java.util.List;

public interface IteratorResult<T> extends Serializable
{
    List<T> getItems();

    boolean hasOlderItems();

    boolean hasNewerItems();
}
