// Stand-in for the server's argument checks.
package oracle.ocs.core.util;

public final class CheckArg
{
    private CheckArg()
    {
    }

    /**
     * Throws IllegalArgumentException naming the argument and the method when value is null.
     */
    public static void notNull(Object value, String name, String className, String method)
    {
        if (value == null)
        {
            throw new IllegalArgumentException(className + "." + method + ": " + name + " is null");
        }
    }
}
