// Stand-in for the server API's operation context identifier.
package oracle.csi;

import java.io.Serializable;

public interface OperationContextId extends Serializable
{
    byte[] toBytes();
}
