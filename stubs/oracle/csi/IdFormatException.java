// Stand-in for the server API's oracle.csi.IdFormatException: an id string of the wrong form.
package oracle.csi;

public class IdFormatException extends IllegalArgumentException
{
    public IdFormatException(String message)
    {
        super(message);
    }
}
