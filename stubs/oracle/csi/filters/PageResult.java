// Stand-in for the server's CSI API: one page of results with its anchor time and position.
package oracle.csi.filters;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public interface PageResult<T> extends Serializable
{
    List<T> getItems();

    Timestamp getAnchorTime();

    int getCursorPosition();

    boolean hasMoreData();
}
