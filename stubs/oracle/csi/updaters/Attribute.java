// Stand-in for the server API's updaters: a named attribute an entity updater records a change for.
package oracle.csi.updaters;

public interface Attribute
{
    String getName();
}
