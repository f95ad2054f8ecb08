package oracle.ocs.csi.impl.example;

/**
 * Plays the host's part: sets up the stand-ins a call needs, calls the library's entry points and
 * prints what comes back. Each area adds its own few lines.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        System.out.println("example: done");
    }
}
