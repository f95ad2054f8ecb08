// Stand-in for the server's CSI API: base of the list filters, with a count cap.
package oracle.csi.filters;

import java.io.Serializable;

public interface ListFilter extends Serializable
{
    int getCountLimit();

    void setCountLimit(int countLimit);
}
