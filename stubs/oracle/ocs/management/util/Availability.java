// Stand-in for the server's management utilities: the coarse availability of a system object.
package oracle.ocs.management.util;

public enum Availability
{
    AVAILABLE,
    UNAVAILABLE,
    DESTROYED
}
