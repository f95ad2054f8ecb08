// Stand-in for the server's message-bus data input over a reusable byte stream.
package oracle.ocs.omb.lib.stream;

import java.io.DataInputStream;

public class DataInStream extends DataInputStream
{
    public DataInStream(ByteArrayInStream in)
    {
        super(in);
    }
}
