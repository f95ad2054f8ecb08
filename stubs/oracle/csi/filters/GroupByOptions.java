// Stand-in for the server's CSI API: grouping of recent-activity results.
package oracle.csi.filters;

import java.io.Serializable;

public interface GroupByOptions extends Serializable
{
    int getGroupSize();

    void setGroupSize(int size);
}
