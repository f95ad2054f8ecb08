// Stand-in for the server API's operation context: the output streams of one multi-step operation.
package oracle.csi;

import java.io.OutputStream;

/**
 * The context of an operation, with the output streams that write its content.
 */
public interface OperationContext
{
    OperationContextId getContextId();

    void setOutputStream(OutputStream outputStream);

    void setOutputStream(byte[] userSpecifiedPartId, OutputStream outputStream);

    void setOutputStream(Eid userSpecifiedEid, OutputStream outputStream);

    OutputStream getOutputStream();

    OutputStream getOutputStream(byte[] userSpecifiedPartId);

    OutputStream getOutputStream(Eid userSpecifiedEid);
}
