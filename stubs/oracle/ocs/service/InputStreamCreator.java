// Stand-in for the server's remote stream service: the source a remote input stream reads from.
package oracle.ocs.service;

import java.io.InputStream;

/**
 * Opens the stream that a remote input stream reads, positioned at the given offset.
 */
public interface InputStreamCreator
{
    InputStream getInputStream(long position);
}
