// Stand-in for the server's CSI API: the error code, cause and action details carried by an exception.
package oracle.csi;

import java.io.Serializable;

public interface ExceptionMetadata extends Serializable
{
    /**
     * Ties this metadata to the exception that carries it.
     */
    void bind(Throwable exception);
}
