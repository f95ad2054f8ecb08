// Stand-in for the server's remote stream service: hands back the creator's own streams in this JVM.
package oracle.ocs.service;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.csi.OperationContextId;
import oracle.ocs.cspi.util.AffinityMode;

/**
 * There is no remote side here: a "remote" stream is the stream its creator opens, in this JVM.
 */
public class IOStreamFactory
{
    private static final IOStreamFactory s_instance = new IOStreamFactory();

    public static IOStreamFactory getStreamFactory()
    {
        return s_instance;
    }

    public InputStream createRemoteInputStream(InputStreamCreator creator, long position, AffinityMode mode,
                                               long length, int timeout, int maxChunkSize)
    {
        return creator.getInputStream(position);
    }

    public OutputStream createRemoteOutputStream(OutputStreamCreator creator, OperationContextId contextId)
    {
        return creator.getOutputStream();
    }
}
