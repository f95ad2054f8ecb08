// Stand-in for the server's remote stream service: the target a remote output stream writes to.
package oracle.ocs.service;

import java.io.OutputStream;

/**
 * Opens the stream that a remote output stream writes to.
 */
public interface OutputStreamCreator
{
    OutputStream getOutputStream();
}
