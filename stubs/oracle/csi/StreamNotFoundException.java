// Stand-in for the server API's error for a stream that does not exist.
package oracle.csi;

import java.io.IOException;

public class StreamNotFoundException extends IOException
{
    private static final long serialVersionUID = 1L;

    public StreamNotFoundException(String message)
    {
        super(message);
    }
}
