// Stand-in for the server's CSI API: paging of a list call.
package oracle.csi.filters;

import java.io.Serializable;

public interface PagingOptions extends Serializable
{
    enum FetchMode
    {
        FORWARD, BACKWARD
    }

    FetchMode getFetchMode();
}
